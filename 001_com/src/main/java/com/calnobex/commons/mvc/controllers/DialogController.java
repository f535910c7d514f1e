package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.WindowDimensions;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

import javax.swing.JComponent;
import javax.swing.WindowConstants;
import java.awt.BorderLayout;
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

    public int show() {
        Controller parent = getParentController();
        WindowController owner = parent != null ? parent.getWindowController() : null;
        dialog = createView(owner != null ? owner.getWindowView() : null, getTitleKey(), true);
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
        dialog.setVisible(true);
        return result;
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
