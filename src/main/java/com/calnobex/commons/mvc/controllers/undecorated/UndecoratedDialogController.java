package com.calnobex.commons.mvc.controllers.undecorated;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Color;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/** A dialog without a title bar and without buttons, shown at the component that opened it; its content closes it. */
public abstract class UndecoratedDialogController extends DialogController {

    private final String dialogName;
    protected JComponent invoker;

    protected UndecoratedDialogController(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getDialogName() {
        return dialogName;
    }

    @Override
    protected DialogView createView(Window window, StringKey titleKey, boolean modal) {
        DialogView view = new DialogView(window, titleKey, null, modal);
        view.setName(dialogName);
        view.setUndecorated(true);
        view.getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY));
        return view;
    }

    /** Shows the dialog at the component. */
    public int show(JComponent invoker) {
        this.invoker = invoker;
        return show();
    }

    /** Takes the content's input and closes the dialog with OK; an error is passed on, the dialog left open. */
    public void finish() {
        try {
            if (getContentController() != null) {
                getContentController().acceptInput();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        setResult(OK_OPTION);
        close();
    }

    /** Closes the dialog without taking anything. */
    public void cancel() {
        setResult(CANCEL_OPTION);
        close();
    }
}
