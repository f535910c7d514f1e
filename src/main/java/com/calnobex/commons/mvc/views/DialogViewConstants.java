package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.factory.BorderFactory_SC;

import javax.swing.border.Border;

/** Spacing shared by the dialogs' content panels. */
public final class DialogViewConstants {

    /** Space around a dialog's content, leaving room below it for the dialog's buttons. */
    public static final Border BOTTOM_EMPTY_DIALOG_BORDER = BorderFactory_SC.emptyBorder_SC(10, 10, 0, 10);

    private DialogViewConstants() {
    }
}
