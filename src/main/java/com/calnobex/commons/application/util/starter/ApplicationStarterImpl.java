package com.calnobex.commons.application.util.starter;

import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

/**
 * Starts a program: registers the stored value types ({@link #loadTypes()}), then makes the program's
 * application controller on the event thread and shows its main window.
 */
public class ApplicationStarterImpl {

    private final Class<? extends ApplicationController> applicationControllerClass;
    private final String applicationName;
    private volatile ApplicationController applicationController;

    public ApplicationStarterImpl(Class<? extends ApplicationController> applicationControllerClass, String applicationName) {
        this.applicationControllerClass = applicationControllerClass;
        this.applicationName = applicationName;
    }

    /** Reads each common type's TYPE, so that the type registers itself before any data is read. */
    public static void loadTypes() {
        LongType longType = LongType.TYPE;
        DoubleType doubleType = DoubleType.TYPE;
        DateType dateType = DateType.TYPE;
    }

    /**
     * Opens the main window.
     *
     * @param args  the command line
     * @param title the window's title (the application's name where none is given)
     */
    public void startApplication(String[] args, String title) {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ApplicationController controller = ApplicationController.createApplicationController(applicationControllerClass, args);
                    controller.getWindowView().setTitle(title != null ? title : applicationName);
                    controller.showWindow();
                    applicationController = controller;
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    /** @return the running program's application controller, once its window is open */
    public ApplicationController getApplicationController() {
        return applicationController;
    }

    public String getApplicationName() {
        return applicationName;
    }
}
