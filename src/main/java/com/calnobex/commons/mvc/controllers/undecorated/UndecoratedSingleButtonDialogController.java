package com.calnobex.commons.mvc.controllers.undecorated;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;

import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A small dialog without a title bar with a single button, which checks and takes the content's input
 * (Escape cancels); the button sits where the alignment given (SwingConstants) puts it.
 */
public abstract class UndecoratedSingleButtonDialogController extends UndecoratedOkCancelDialogController {

    private final StringKey titleKey;
    private final StringKey buttonKey;
    private final int buttonAlignment;
    private final boolean modal;
    private JButton leftBarButton;
    private final LocalizedButton pendingButton = new LocalizedButton(null);

    protected UndecoratedSingleButtonDialogController(String dialogName, StringKey buttonKey) {
        this(dialogName, null, buttonKey, SwingConstants.RIGHT, true);
    }

    protected UndecoratedSingleButtonDialogController(String dialogName, StringKey buttonKey, int buttonAlignment) {
        this(dialogName, null, buttonKey, buttonAlignment, true);
    }

    protected UndecoratedSingleButtonDialogController(String dialogName, StringKey titleKey, StringKey buttonKey, int buttonAlignment) {
        this(dialogName, titleKey, buttonKey, buttonAlignment, true);
    }

    protected UndecoratedSingleButtonDialogController(String dialogName, StringKey titleKey, StringKey buttonKey,
                                                      int buttonAlignment, boolean modal) {
        super(dialogName);
        this.titleKey = titleKey;
        this.buttonKey = buttonKey;
        this.buttonAlignment = buttonAlignment;
        this.modal = modal;
    }

    @Override
    protected StringKey getTitleKey() {
        return titleKey;
    }

    @Override
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window owner, StringKey title, Consumer<Integer> dialogClosing, boolean init) {
        UndecoratedDialogOkCancelView view = new UndecoratedDialogOkCancelView(owner, title, getDialogName(), dialogClosing, init) {
            @Override
            protected StringKey getOkStringKey() {
                return buttonKey != null ? buttonKey : super.getOkStringKey();
            }
        };
        view.getFalseButton().setVisible(false);
        view.getTrueButton().setEnabled(pendingButton.isEnabled());
        leftBarButton = null;
        view.setButtonAlignment(buttonAlignment);
        view.setModal(modal);
        return view;
    }

    /** The dialog's button; before the dialog's window is made, a stand-in whose enabled state the button takes. */
    public LocalizedButton getSingleButton() {
        UndecoratedDialogOkCancelView view = (UndecoratedDialogOkCancelView) getWindowView();
        return view != null ? (LocalizedButton) view.getTrueButton() : pendingButton;
    }

    /** A second button at the start of the button bar (the title key's text), made at the first call. */
    public JButton getLeftBarButton() {
        if (leftBarButton == null) {
            leftBarButton = new JButton(titleKey != null ? titleKey.getString() : "");
            ((UndecoratedDialogOkCancelView) getWindowView()).addBarButton(leftBarButton);
        }
        return leftBarButton;
    }
}
