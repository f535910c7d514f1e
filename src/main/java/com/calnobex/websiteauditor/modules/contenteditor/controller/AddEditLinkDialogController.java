/*
 * Shows a small undecorated OK/Cancel dialog with two fields, the link's text and its address. The
 * caller fills the starting values with setLinkText and setLinkUrl, then calls show with a mode.
 * show copies the stored values into the fields, and on OK validate copies the trimmed fields
 * back, so the getters hold the confirmed link afterwards. The dialog opens at the point given to
 * setPosition, else just below the invoking component, else wherever the base dialog puts it.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Asks for a link's text and address, to add a link to the document or to change one. */
public class AddEditLinkDialogController extends UndecoratedOkCancelDialogController {

    /**
     * Fixed width; the height is only a minimum, because setWindowPosition lets a taller view keep
     * its own height.
     */
    public static final Dimension DIALOG_SIZE = ScalingUtil.dimension_SC(360, 120);

    /** Whether a link is added or changed. */
    public enum Mode {
        ADD,
        EDIT
    }

    private LinkPanelController panel;
    private Point position;
    private String linkText;
    private String linkUrl;
    /**
     * Stays ADD until show is called with a mode; getMode reports the mode passed to the last
     * show.
     */
    private Mode mode = Mode.ADD;

    public AddEditLinkDialogController() {
        super("AddEditLinkDialog");
    }

    @Override
    protected void initController() throws Exception {
        // show and validate read the panel's fields, so this must have run before either is
        // called.
        panel = setContentPane(LinkPanelController.class);
    }

    @Override
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window owner, StringKey title, Consumer<Integer> dialogClosing, boolean init) {
        return new UndecoratedDialogOkCancelView(owner, title, getDialogName(), dialogClosing, init);
    }

    /** Shows the dialog (at its position, else at the owner) and then tells the caller the result. */
    public void show(Mode mode, JComponent owner, Consumer<Integer> onClose) {
        this.mode = mode;
        // A null text or address shows as an empty field; the setters are how an EDIT prefills the
        // current link.
        panel.textField.setText(linkText == null ? "" : linkText);
        panel.urlField.setText(linkUrl == null ? "" : linkUrl);
        show(owner, onClose);
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // The width is always the scaled 360; the height becomes the larger of the scaled 120 and
        // the view's current height.
        view.setSize(DIALOG_SIZE.width, Math.max(DIALOG_SIZE.height, view.getHeight()));
        if (position != null) {
            view.setLocation(position);
        } else if (invoker != null && invoker.isShowing()) {
            Point p = invoker.getLocationOnScreen();
            view.setLocation(p.x, p.y + invoker.getHeight());
        } else {
            super.setWindowPosition(view);
        }
    }

    @Override
    protected void validate() throws Exception {
        String url = panel.urlField.getText().trim();
        if (url.isEmpty()) {
            // A blank address rejects OK and marks the address field; linkText and linkUrl keep
            // their earlier values, since they are only assigned after this check.
            throw new ValidationException(null, panel.urlField);
        }
        String text = panel.textField.getText().trim();
        linkUrl = url;
        // A blank text falls back to the address, e.g. text "  " with address "/about" gives a
        // link whose text is "/about".
        linkText = text.isEmpty() ? url : text;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** The link's text and address. */
    public static class LinkPanelController extends PanelController {

        private final JTextField textField = new JTextField(30);
        private final JTextField urlField = new JTextField(30);

        @Override
        protected LocalizedPanel createView() {
            // Three columns (label, 4px gap, growing field) and three rows (text, 4px gap,
            // address); a cell "3, 3" means column 3, row 3.
            LocalizedForm form = new LocalizedForm("pref, 4px, fill:pref:grow", "pref, 4px, pref", false);
            form.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.LinkText")), "1, 1");
            form.add(textField, "3, 1");
            form.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.LinkUrl")), "1, 3");
            form.add(urlField, "3, 3");
            return form;
        }
    }
}
