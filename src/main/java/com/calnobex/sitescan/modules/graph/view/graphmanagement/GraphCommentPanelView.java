/*
 * Builds a small form with a bold "Comment" label over a text field. The field is handed out so
 * that whoever hosts the form can read the comment text.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The comment that goes with a what-if change into the change list. */
public class GraphCommentPanelView extends LocalizedForm {

    private final LocalizedTextField commentField;

    public GraphCommentPanelView() {
        super("fill:10px:grow", "pref, 4px, pref");
        // The form does not paint its own background, so the hosting dialog's white shows through.
        setOpaque(false);
        add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey("Comment")), cc.xy(1, 1));
        commentField = ComponentFactory.createTextField(new WebsiteAuditorStringKey("Comment"));
        add(commentField, cc.xy(1, 3));
    }

    public LocalizedTextField getCommentField() {
        return commentField;
    }
}
