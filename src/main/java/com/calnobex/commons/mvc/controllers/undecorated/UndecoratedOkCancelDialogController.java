package com.calnobex.commons.mvc.controllers.undecorated;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.JComponent;

/**
 * A small dialog without a title bar, shown at the component that opened it; OK checks and takes
 * the content's input as any OK/Cancel dialog does, and the caller is told the result.
 */
public abstract class UndecoratedOkCancelDialogController extends OkCancelDialogController {
    private final String dialogName;
    protected JComponent invoker;
    private int lastResult = CLOSED_OPTION;

    protected UndecoratedOkCancelDialogController(String dialogName) {
        super(null, dialogName);
        this.dialogName = dialogName;
    }

    public String getDialogName() {
        return dialogName;
    }

    /** The dialog's window: by default one with the OK and Cancel buttons. */
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window owner, StringKey title,
                                                                 Consumer<Integer> dialogClosing, boolean init) {
        return new UndecoratedDialogOkCancelView(owner, title, getDialogName(), dialogClosing, init);
    }

    @Override
    protected DialogView createView(Window owner, StringKey titleKey, boolean modal) {
        return createUndecoratedView(owner, titleKey, result -> {
            if (result == OK_OPTION) {
                accept();
            } else {
                cancel();
            }
        }, true);
    }

    @Override
    protected JComponent createDialogContent() {
        PanelController content = getContentController();
        JComponent body = content != null ? content.getView() : null;
        ((UndecoratedDialogOkCancelView) getWindowView()).setBody(body);
        return null;
    }

    /** The dialog's window. */
    public DialogView getView() {
        return getWindowView();
    }

    @Override
    protected void setResult(int result) {
        super.setResult(result);
        lastResult = result;
    }

    /** Shows the dialog at the component and tells the caller the result once the dialog is closed. */
    public void show(JComponent invoker, Consumer<Integer> onClose) {
        this.invoker = invoker;
        showMe();
        if (getWindowView().isModal()) {
            onClose.accept(lastResult);
        } else {
            getWindowView().addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    onClose.accept(lastResult);
                }
            });
        }
    }

    protected synchronized void showMe() {
        lastResult = show();
    }
}
