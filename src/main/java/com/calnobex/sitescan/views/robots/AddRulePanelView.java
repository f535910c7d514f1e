/*
 * Builds a three-row form for action, user agent and path, with captions on the left and
 * stretching fields on the right. The action combo holds the two entries of ACTIONS. The user
 * agent combo is editable and is refilled through setUserAgents. The path field is a
 * RobotsRuleTreeComboBox built with the given provider finder. getSelectedUserAgent prefers typed
 * text and falls back to the selected item.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.sitescan.gui.RobotsRuleTreeComboBox;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A robots.txt rule being added or edited: its action (Allow or Disallow), its user agent (one of the
 * file's or a new one typed) and its path, typed or picked from the site's pages.
 */
public class AddRulePanelView extends LocalizedPanel {

    /**
     * The order matters: a JComboBox built from an array selects its first entry, so Disallow is
     * the initial action.
     */
    private static final String[] ACTIONS = {"Disallow", "Allow"};

    private final JComboBox<String> actionCombobox = new JComboBox<>(ACTIONS);
    private final JComboBox<String> userAgentCombobox = new JComboBox<>();
    private final RobotsRuleTreeComboBox pathCombobox;

    public AddRulePanelView(ProviderFinder providerFinder) {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Editable so a user agent missing from the list can be typed in. getSelectedUserAgent
        // reads the editor's text before the selection.
        userAgentCombobox.setEditable(true);
        pathCombobox = new RobotsRuleTreeComboBox(providerFinder);
        // Captions are resolved once with getString into plain labels, so they keep the language
        // in effect when the panel was built.
        addRow(0, new WebsiteAuditorStringKey("Action").getString(), actionCombobox);
        addRow(1, new WebsiteAuditorStringKey("User agent").getString(), userAgentCombobox);
        addRow(2, new WebsiteAuditorStringKey("Path").getString(), pathCombobox);
    }

    /**
     * Each row sets gridy explicitly. The caption's RELATIVE gridx puts it in column 0 as the
     * row's first component, and the field goes to column 1, taking all extra width.
     */
    private void addRow(int row, String label, JComponent field) {
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridy = row;
        labelConstraints.anchor = GridBagConstraints.WEST;
        labelConstraints.insets = new Insets(0, 0, 8, 8);
        add(new JLabel(label), labelConstraints);
        GridBagConstraints fieldConstraints = new GridBagConstraints();
        fieldConstraints.gridy = row;
        fieldConstraints.gridx = 1;
        fieldConstraints.weightx = 1;
        fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        fieldConstraints.insets = new Insets(0, 0, 8, 0);
        add(field, fieldConstraints);
    }

    /**
     * Clears the combo, then adds entries in list order. An empty list leaves the combo with no
     * entries.
     */
    public void setUserAgents(List<String> userAgents) {
        userAgentCombobox.removeAllItems();
        for (String userAgent : userAgents) {
            userAgentCombobox.addItem(userAgent);
        }
    }

    /** @return the user agent chosen or typed */
    public String getSelectedUserAgent() {
        // The editor's item is trimmed, and only if that leaves nothing is the selected item used,
        // trimmed as well. For example, typing "  MyBot " gives "MyBot", and an empty editor with
        // "*" selected gives "*". With neither, the result is an empty string, never null.
        Object typed = userAgentCombobox.getEditor().getItem();
        String userAgent = typed != null ? typed.toString().trim() : "";
        if (userAgent.isEmpty() && userAgentCombobox.getSelectedItem() != null) {
            userAgent = userAgentCombobox.getSelectedItem().toString().trim();
        }
        return userAgent;
    }

    public JComboBox<String> getActionCombobox() {
        return actionCombobox;
    }

    public JComboBox<String> getUserAgentCombobox() {
        return userAgentCombobox;
    }

    public RobotsRuleTreeComboBox getPathCombobox() {
        return pathCombobox;
    }
}
