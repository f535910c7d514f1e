/*
 * Adds a right-aligned row of three localized buttons, Save and export, Save and Cancel in that
 * order, to the bottom of a DialogView. No listeners are attached here; the getters let other code
 * wire each button's action.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JPanel;

/** The localization editor's window, closed by Save and export, Save, or Cancel. */
public class LocalizationDialogView extends DialogView {
    private final LocalizedButton saveAndExportButton;
    private final LocalizedButton saveButton;
    private final LocalizedButton cancelButton;

    public LocalizationDialogView(Window owner, StringKey titleKey, String helpId, boolean modal) {
        super(owner, titleKey, helpId, modal);
        saveAndExportButton = new LocalizedButton(new WebsiteAuditorStringKey("localization.saveAndExport"));
        saveButton = new LocalizedButton(new WebsiteAuditorStringKey("localization.save"));
        cancelButton = new LocalizedButton(new WebsiteAuditorStringKey("localization.cancel"));
        // Right-aligned flow with 6 px gaps, so the buttons stay at the dialog's right edge when
        // it is resized.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
        buttons.add(saveAndExportButton);
        buttons.add(saveButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public LocalizedButton getSaveAndExportButton() {
        return saveAndExportButton;
    }

    public LocalizedButton getSaveButton() {
        return saveButton;
    }

    public LocalizedButton getCancelButton() {
        return cancelButton;
    }
}
