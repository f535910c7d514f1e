/*
 * Fills the button row of a buttons dialog: OK runs accept, which checks and takes the input
 * before closing with OK_OPTION, and Cancel closes with CANCEL_OPTION.
 */
package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JButton;
import java.util.Arrays;
import java.util.List;

/** A dialog with OK and Cancel buttons under its content. */
public abstract class OkCancelDialogController extends ButtonsDialogController {

    protected OkCancelDialogController(Class<? extends PanelController> contentControllerClass, StringKey titleKey, String helpId) {
        super(contentControllerClass, titleKey, helpId);
    }

    protected OkCancelDialogController(StringKey titleKey, String helpId) {
        super(titleKey, helpId);
    }

    /** @return the text of the OK button */
    protected StringKey getOkStringKey() {
        return new StringKey("OK");
    }

    @Override
    protected List<JButton> createButtons() {
        // The text is read once, as the buttons are made, so a subclass renames OK by overriding
        // getOkStringKey.
        JButton ok = new JButton(getOkStringKey().getString());
        ok.addActionListener(e -> accept());
        JButton cancel = new JButton(new StringKey("Cancel").getString());
        cancel.addActionListener(e -> cancel());
        // The list order is the left-to-right order in the right-aligned bar, so OK stands before
        // Cancel.
        return Arrays.asList(ok, cancel);
    }
}
