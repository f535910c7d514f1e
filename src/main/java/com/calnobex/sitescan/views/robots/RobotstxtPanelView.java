/*
 * Lays out the robots.txt tool as a left-aligned button bar above a vertical split, with the rule
 * table on top and an empty bottom side until setInstructionsView supplies one. The view adds no
 * listeners itself; the buttons and the rule table are handed out through getters so a controller
 * can wire them up.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.gui.RobotstxtRuleTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The robots.txt tool: a bar of actions (fetch the live file, add, edit and remove a rule, publish), the
 * rules of the file, and below them the file's text and the test of the site's pages.
 */
public class RobotstxtPanelView extends LocalizedPanel {

    private final JButton fetchButton = new JButton(new WebsiteAuditorStringKey("Fetch from Website").getString());
    private final JButton addButton = new JButton(new WebsiteAuditorStringKey("Add Rule").getString());
    private final JButton editButton = new JButton(new WebsiteAuditorStringKey("Edit Rule").getString());
    private final JButton removeButton = new JButton(new WebsiteAuditorStringKey("Remove Rule").getString());
    private final JButton publishButton = new JButton(new WebsiteAuditorStringKey("Save / Upload").getString());
    private final RobotstxtRuleTable ruleTable = new RobotstxtRuleTable();
    private final JSplitPane splitPane;

    public RobotstxtPanelView() {
        // The 6-pixel vertical gap separates the button bar from the split pane.
        super(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        bar.add(fetchButton);
        bar.add(addButton);
        bar.add(editButton);
        bar.add(removeButton);
        bar.add(publishButton);
        add(bar, BorderLayout.NORTH);
        JScrollPane rules = new JScrollPane(ruleTable);
        rules.setPreferredSize(new Dimension(700, 180));
        // The bottom side starts as null, so until setInstructionsView is called only the rule
        // table shows.
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, rules, null);
        // A resize weight of 0.4 gives the rule table 40% of any extra height when the split is
        // resized, and the bottom side the other 60%.
        splitPane.setResizeWeight(0.4);
        add(splitPane, BorderLayout.CENTER);
    }

    /** Puts the file's text and test tabs under the rules. */
    public void setInstructionsView(JComponent instructionsView) {
        // Together with the rule table's 180-pixel preferred height, this 320-pixel height sets
        // how the split first divides its space.
        instructionsView.setPreferredSize(new Dimension(700, 320));
        splitPane.setBottomComponent(instructionsView);
    }

    public JButton getFetchButton() {
        return fetchButton;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getRemoveButton() {
        return removeButton;
    }

    public JButton getPublishButton() {
        return publishButton;
    }

    public RobotstxtRuleTable getRuleTable() {
        return ruleTable;
    }
}
