/*
 * Builds the panel for the selected content factor: a header with the factor's name in bold and
 * its status label at the right, above a row split into a details area and a recommendation area.
 * The view sets none of these values. Callers write the name and status through the getters and
 * place the details and recommendation components through the two setters.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The selected content factor: its name and status above its details, with its recommendation beside them. */
public class ContentAuditResultDetailsPanelView extends LocalizedPanel {
    private final JLabel selectedAuditFactorLabel = new JLabel();
    private final ContentAuditStatusLabel contentAuditStatusLabel = new ContentAuditStatusLabel();
    private final JPanel detailsPanel = new JPanel(new BorderLayout());
    private final JPanel recommendationPanel = new JPanel(new BorderLayout());

    public ContentAuditResultDetailsPanelView() {
        super(new BorderLayout());
        setBackground(Color.WHITE);
        FontUtil.setBold(selectedAuditFactorLabel);

        // The name takes CENTER and the status EAST, so a long name gets the spare width and the
        // status stays at the right edge.
        JPanel header = new JPanel(new BorderLayout(8, 0));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        header.add(selectedAuditFactorLabel, BorderLayout.CENTER);
        header.add(contentAuditStatusLabel, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);

        // GridLayout(1, 2) gives details and recommendation equal halves of the width, whatever
        // their preferred sizes.
        JPanel content = new JPanel(new GridLayout(1, 2));
        content.setOpaque(false);
        // Both holders and the content row are transparent, so the panel's white background shows
        // behind them.
        detailsPanel.setOpaque(false);
        recommendationPanel.setOpaque(false);
        content.add(detailsPanel);
        content.add(recommendationPanel);
        add(content, BorderLayout.CENTER);
    }

    public JLabel getSelectedAuditFactorLabel() {
        return selectedAuditFactorLabel;
    }

    public ContentAuditStatusLabel getContentAuditStatusLabel() {
        return contentAuditStatusLabel;
    }

    /**
     * The component takes the CENTER slot of detailsPanel, so it fills the left half below the
     * header.
     */
    public void setDetailsComponent(Component component) {
        detailsPanel.add(component, BorderLayout.CENTER);
    }

    /**
     * The component takes the CENTER slot of recommendationPanel, so it fills the right half.
     */
    public void setRecommendationComponent(Component component) {
        recommendationPanel.add(component, BorderLayout.CENTER);
    }
}
