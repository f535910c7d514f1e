package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Window;

/** The window of a dialog controller. */
public class DialogView extends LocalizedDialog {

    private final String helpId;

    public DialogView(Window owner, StringKey titleKey, String helpId, boolean modal) {
        super(owner, modal);
        this.helpId = helpId;
        setTitleKey(titleKey);
    }

    /** @return the help topic of the dialog, or null */
    public String getHelpId() {
        return helpId;
    }
}
