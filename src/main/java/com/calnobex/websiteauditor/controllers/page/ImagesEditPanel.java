/*
 * Shows one image element in a two-row form of read-only text fields, its alt text and its
 * address. The constructor lays out the labels and fields, then calls setImage, which a selection
 * listener can call again to show another image or, with null, to clear both fields.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.impl.ImageHTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The images pane's panel for the selected image: its alt text and its address.
 */
public class ImagesEditPanel extends LocalizedPanel {
    private final LocalizedTextField altTextField = new LocalizedTextField();
    private final LocalizedTextField addressField = new LocalizedTextField();

    public ImagesEditPanel(Controller controller, ImageHTMLElement image) {
        super(new GridBagLayout());
        // GridBagLayout copies the constraints on each add, so the same two constraint objects
        // serve both rows.
        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.anchor = GridBagConstraints.WEST;
        label.insets = new Insets(4, 4, 4, 8);
        GridBagConstraints field = new GridBagConstraints();
        field.gridx = 1;
        field.fill = GridBagConstraints.HORIZONTAL;
        // Only the field column has weight, so it takes all extra width while the labels keep
        // their preferred size.
        field.weightx = 1;
        field.insets = new Insets(4, 0, 4, 4);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Alt text")), label);
        add(altTextField, field);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Image address")), label);
        add(addressField, field);
        // The fields are read-only: the panel shows values and takes no input.
        altTextField.setEditable(false);
        addressField.setEditable(false);
        setImage(image);
    }

    public void setImage(ImageHTMLElement image) {
        // A null image clears both fields to empty text.
        altTextField.setText(image == null ? "" : image.getRawStringParameterValue());
        // The address prefers the parsed URL in Unicode form; when getImageURL returns null,
        // getImageNoUrl is shown instead.
        addressField.setText(image == null ? ""
                : image.getImageURL() != null ? image.getImageURL().toUnicodeString() : image.getImageNoUrl());
    }
}
