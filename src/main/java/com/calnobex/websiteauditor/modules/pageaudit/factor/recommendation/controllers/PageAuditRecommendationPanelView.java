package com.calnobex.websiteauditor.modules.pageaudit.factor.recommendation.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditRecommendationPanelView;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page audit factor's explanation: the site audit's explanation panel (status, finding, what the factor
 * is, the re-check button) with the page's how-to-fix advice (HTML) and its screenshot where the factor has one.
 */
public class PageAuditRecommendationPanelView extends SiteAuditRecommendationPanelView {

    private final JEditorPane howToFix = new JEditorPane("text/html", "");
    private final JLabel screenshot = new JLabel();

    public PageAuditRecommendationPanelView() {
        howToFix.setEditable(false);
        howToFix.setOpaque(false);
        howToFix.setVisible(false);
        screenshot.setVisible(false);
        JPanel bottom = new JPanel();
        bottom.setOpaque(false);
        bottom.setLayout(new BoxLayout(bottom, BoxLayout.Y_AXIS));
        bottom.setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 15, 15));
        bottom.add(howToFix);
        bottom.add(screenshot);
        add(bottom, BorderLayout.SOUTH);
    }

    public void showHowFixDescription(String text) {
        howToFix.setText(text);
        howToFix.setVisible(true);
    }

    public void hideHowFixDescription() {
        howToFix.setText("");
        howToFix.setVisible(false);
    }

    public void setScreenshot(Image image) {
        screenshot.setIcon(image == null ? null : new ImageIcon(image));
        screenshot.setVisible(image != null);
    }

    public void setLockUpdate(boolean locked) {
        setUpdateButtonLock(locked);
    }

    public void setVisibleUpdate(boolean visible) {
        setUpdateButtonVisible(visible);
    }

    /** Makes the re-check button re-check the factor by the action. */
    public void setUpdateAction(ErrorProofActionListener.ProofedRunnable action) {
        setUpdateActionListener(action);
    }
}
