/*
 * A licence dialog with a single close button. The caller passes the class of the licence panel's
 * controller, which becomes the content pane, and gets back the result of showing the dialog.
 */
package com.calnobex.commons.application.modules.trial.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;

import javax.swing.JButton;
import java.util.Collections;
import java.util.List;

/** The dialog that shows the program's licence panel. */
public class LicenseDialogController extends ButtonsDialogController {

    public LicenseDialogController() {
        super(new StringKey("License"), null);
    }

    /** Shows the program's licence panel in the dialog. */
    public int show(Class<? extends LicensePanelController> licensePanelClass) {
        setContentPane(licensePanelClass);
        return show();
    }

    @Override
    protected List<JButton> createButtons() {
        JButton close = new JButton(new StringKey("Close").getString());
        // The only button closes the dialog through cancel; the dialog offers no accept.
        close.addActionListener(e -> cancel());
        return Collections.singletonList(close);
    }
}
