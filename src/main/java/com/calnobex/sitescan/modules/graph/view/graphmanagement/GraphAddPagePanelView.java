/*
 * Builds the add-page dialog's body: a bold "Page URL" label over a text field, followed by a slot
 * for the comment view. The field is handed out so that the dialog's controller can read and check
 * the URL, and the comment form is passed in from outside.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;

/** The add-page dialog's body: the new page's URL and the change's comment. */
public class GraphAddPagePanelView extends LocalizedForm {

    private final LocalizedTextField pageUrlField;

    public GraphAddPagePanelView() {
        // One growing column; rows are the label, a 4px gap, the field, a 10px gap and the
        // comment.
        super("fill:10px:grow", "pref, 4px, pref, 10px, pref");
        setBackground(Color.WHITE);
        setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
        add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey("Page URL")), cc.xy(1, 1));
        pageUrlField = ComponentFactory.createTextField(new WebsiteAuditorStringKey("Page URL"));
        add(pageUrlField, cc.xy(1, 3));
    }

    public LocalizedTextField getPageUrlField() {
        return pageUrlField;
    }

    public void addCommentView(Container comment) {
        // The comment form goes into row 5, under the URL field.
        add(comment, cc.xy(1, 5));
    }
}
