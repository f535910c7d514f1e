package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.WindowDimensions;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

import javax.swing.JComponent;
import javax.swing.WindowConstants;
import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The controller of a modal dialog. Its content is a panel controller ({@link #setContentPane}); {@link #show()}
 * opens the dialog over its parent's window and returns how it was closed.
 */
public abstract class DialogController extends WindowController implements WindowDimensions {

    public static final int OK_OPTION = 0;
    public static final int CANCEL_OPTION = 2;
    public static final int CLOSED_OPTION = -1;

    private DialogView dialog;
    private PanelController contentController;
    private int result = CLOSED_OPTION;
    private final java.util.List<Runnable> showActions = new java.util.ArrayList<>();

    protected <T extends PanelController> T setContentPane(Class<T> contentControllerClass) {
        T controller = createSubController(contentControllerClass);
        contentController = controller;
        return controller;
    }

    public PanelController getContentController() {
        return contentController;
    }

    /** @return the dialog's title, or null */
    protected StringKey getTitleKey() {
        return null;
    }

    protected DialogView createView(Window owner, StringKey titleKey, boolean modal) {
        return new DialogView(owner, titleKey, null, modal);
    }

    /** Places the dialog; over its owner unless a subclass places it otherwise. */
    protected void setWindowPosition(DialogView dialogView) {
        dialogView.setLocationRelativeTo(dialogView.getOwner());
    }

    /** Lets the dialog set its size and title once its window is made. */
    protected void viewCreated(LocalizedDialog dialog) {
    }

    /** @return the dialog's body: the content panel, or what a subclass puts round it */
    protected JComponent createDialogContent() {
        return contentController != null ? contentController.getView() : null;
    }

    /** Runs the action now where the dialog is shown, else once it is: the data of its controllers is shown then. */
    void runWhenShown(Runnable action) {
        if (dialog != null) {
            action.run();
        } else {
            showActions.add(action);
        }
    }

    public int show() {
        Controller parent = getParentController();
        WindowController owner = parent != null ? parent.getWindowController() : null;
        dialog = createView(owner != null ? owner.getWindowView() : null, getTitleKey(), true);
        java.util.List<Runnable> actions = new java.util.ArrayList<>(showActions);
        showActions.clear();
        actions.forEach(Runnable::run);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                DialogController.this.windowClosing(e);
            }
        });
        dialog.getContentPane().setLayout(new BorderLayout());
        JComponent content = createDialogContent();
        if (content != null) {
            dialog.getContentPane().add(content, BorderLayout.CENTER);
        }
        dialog.pack();
        viewCreated(dialog);
        setWindowPosition(dialog);
        keepOnScreen(dialog, dialog.getBounds());
        dialog.setVisible(true);
        return result;
    }

    /**
     * Gives the window the bounds wanted, kept within its screen's usable bounds: made smaller where they are larger, and
     * moved onto it. One change of bounds, as a window shown under X11 takes each change back from the window system.
     */
    protected static void keepOnScreen(Window window, Rectangle bounds) {
        GraphicsConfiguration configuration = window.getGraphicsConfiguration();
        Rectangle screen = configuration.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
        Rectangle usable = new Rectangle(screen.x + insets.left, screen.y + insets.top,
                screen.width - insets.left - insets.right, screen.height - insets.top - insets.bottom);
        bounds.width = Math.min(bounds.width, usable.width);
        bounds.height = Math.min(bounds.height, usable.height);
        bounds.x = Math.max(usable.x, Math.min(bounds.x, usable.x + usable.width - bounds.width));
        bounds.y = Math.max(usable.y, Math.min(bounds.y, usable.y + usable.height - bounds.height));
        window.setBounds(bounds);
    }

    protected void setResult(int result) {
        this.result = result;
    }

    protected void windowClosing(WindowEvent e) {
        close();
    }

    @Override
    public DialogView getWindowView() {
        return dialog;
    }
}
