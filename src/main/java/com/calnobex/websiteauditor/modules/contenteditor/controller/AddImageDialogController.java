/*
 * Shows an undecorated OK/Cancel dialog with two fields, the image's address and its alternative
 * text. On OK, validate parses the trimmed address into a UnicodeURL and trims the alternative
 * text. The getters return the values of the last successful validate and hold null before one.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Window;
import java.net.MalformedURLException;
import java.util.function.Consumer;

import javax.swing.JTextField;

/** Asks for the address of an image to insert in the document, and its alternative text. */
public class AddImageDialogController extends UndecoratedOkCancelDialogController {

    private ImagePanelController panel;
    private UnicodeURL imageUrl;
    private String imageAltText;

    public AddImageDialogController() {
        super("AddImageDialog");
    }

    @Override
    protected void initController() throws Exception {
        // validate reads this panel's fields, so this must have run first.
        panel = setContentPane(ImagePanelController.class);
    }

    @Override
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window owner, StringKey title, Consumer<Integer> dialogClosing, boolean init) {
        return new UndecoratedDialogOkCancelView(owner, title, getDialogName(), dialogClosing, init);
    }

    @Override
    protected void validate() throws Exception {
        String text = panel.urlField.getText().trim();
        try {
            // If UnicodeURL throws MalformedURLException for the text, OK is rejected with the
            // address field marked; imageUrl keeps its earlier value, because the assignment never
            // completes.
            imageUrl = new UnicodeURL(text);
        } catch (MalformedURLException e) {
            throw new ValidationException(null, panel.urlField);
        }
        // The alternative text is only trimmed, so an empty one is accepted.
        imageAltText = panel.altField.getText().trim();
    }

    public UnicodeURL getImageUrl() {
        return imageUrl;
    }

    public String getImageAltText() {
        return imageAltText;
    }

    /** The image's address and alternative text. */
    public static class ImagePanelController extends PanelController {

        private final JTextField urlField = new JTextField(30);
        private final JTextField altField = new JTextField(30);

        @Override
        protected LocalizedPanel createView() {
            // Same layout as the link dialog: the address on row 1 and the alternative text on row
            // 3, with 4px gaps between label and field and between the rows.
            LocalizedForm form = new LocalizedForm("pref, 4px, fill:pref:grow", "pref, 4px, pref", false);
            form.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.ImageUrl")), "1, 1");
            form.add(urlField, "3, 1");
            form.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.ImageAlt")), "1, 3");
            form.add(altField, "3, 3");
            return form;
        }
    }
}
