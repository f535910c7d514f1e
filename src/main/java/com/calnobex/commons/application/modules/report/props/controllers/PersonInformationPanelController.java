/*
 * Shows a single website text field and copies its value to and from a PersonInformation that each
 * subclass supplies through getPersonInformation. refreshData and collectData both call that
 * method again rather than caching its result, so they follow whichever record the subclass
 * returns at the time. When the record is null, refresh empties the field and collect does
 * nothing.
 */
package com.calnobex.commons.application.modules.report.props.controllers;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JLabel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** A settings panel of a person's or company's details shown in reports. */
abstract class PersonInformationPanelController extends PanelController {

    private final JTextField websiteField = new JTextField(30);

    /** @return the details the panel edits */
    protected abstract PersonInformation getPersonInformation();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        LocalizedPanel row = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(new StringKey("Website").getString()));
        row.add(websiteField);
        view.add(row, BorderLayout.NORTH);
        return view;
    }

    @Override
    protected void refreshData() {
        PersonInformation information = getPersonInformation();
        websiteField.setText(information != null ? information.getWebsite() : null);
    }

    @Override
    protected void collectData() {
        PersonInformation information = getPersonInformation();
        if (information != null) {
            // Stored trimmed, so surrounding spaces are dropped and an entry of only spaces is
            // saved as an empty string.
            information.setWebsite(websiteField.getText().trim());
        }
    }
}
