package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.errorproof.SingleActionManager;
import com.calnobex.commons.mvc.util.ApplicationConstants;

import javax.swing.JFrame;
import java.io.File;
import javax.swing.WindowConstants;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

/**
 * The root of the controller tree: the controller of the program's main window. It makes the frame,
 * then builds itself into it ({@link #initController()}); {@link #showWindow()} shows it.
 */
public abstract class ApplicationController extends WindowController {

    private JFrame frame;
    private String[] arguments = new String[0];
    private final SingleActionManager singleActionManager = new SingleActionManager();

    /** @return the program's settings */
    public abstract Object getParameters();

    /** @return the service that runs the program's background tasks */
    public abstract Object getTaskService();

    @Override
    protected void init(Controller parent) throws Exception {
        frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        super.init(parent);
    }

    /** Makes the application's controller and lets it build its window (on the event thread). */
    public static <T extends ApplicationController> T createApplicationController(Class<T> controllerClass) throws Exception {
        return createApplicationController(controllerClass, new String[0]);
    }

    /** Makes the application's controller with the program's command line, and lets it build its window. */
    public static <T extends ApplicationController> T createApplicationController(Class<T> controllerClass, String[] arguments) throws Exception {
        T controller = newController(controllerClass);
        ((ApplicationController) controller).arguments = arguments != null ? arguments.clone() : new String[0];
        controller.init(null);
        return controller;
    }

    /** @return the command line the program was started with (such as a scheduled task to run) */
    public String[] getArguments() {
        return arguments.clone();
    }

    public void showWindow() {
        frame.pack();
        frame.setSize(Math.max(frame.getWidth(), 1024), Math.max(frame.getHeight(), 700));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /** Closes the main window and ends the program. */
    public void exit() {
        close();
    }

    @Override
    public JFrame getWindowView() {
        return frame;
    }

    /** @return the program's fixed places: its data folder is .(name of its application controller) in the user's home */
    public ApplicationConstants getApplicationConstants() {
        return new ApplicationConstants(new File(System.getProperty("user.home"), "." + getClass().getSimpleName()));
    }

    /** @return the gate that lets one user action run at a time */
    public SingleActionManager getSingleActionManager() {
        return singleActionManager;
    }

    /** @return the dialog that is open now, if any */
    public Optional<DialogController> getActiveDialog() {
        return findActiveDialog(this);
    }

    private static Optional<DialogController> findActiveDialog(Controller controller) {
        for (Controller sub : controller.getSubControllers()) {
            Optional<DialogController> inner = findActiveDialog(sub);
            if (inner.isPresent()) {
                return inner;
            }
            if (sub instanceof DialogController) {
                Window window = ((DialogController) sub).getWindowView();
                if (window != null && window.isShowing()) {
                    return Optional.of((DialogController) sub);
                }
            }
        }
        return Optional.empty();
    }
}
