/*
 * Shows a factor's status and texts stacked top to bottom in a white scroll pane. A header line
 * holds a bold status label and the re-check button. Below it come three read-only wrapping text
 * areas for the status description, the recommendation and the about text. Callers fill these
 * through the setters and can lock or hide the button. The button runs one action at a time: the
 * listener field keeps the current wrapper so the next setUpdateActionListener call can take it
 * off before adding the new one.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * A site audit factor's explanation: its status and finding, what to do about it and what the factor is,
 * with the button that re-checks the factor.
 */
public class SiteAuditRecommendationPanelView extends LocalizedPanel {

    private final JLabel statusLabel = new JLabel();
    private final JTextArea statusDescription = createText();
    /**
     * All three text areas come from createText, so they share the same wrapping, border and caret
     * setup.
     */
    private final JTextArea recommendation = createText();
    private final JTextArea aboutDescription = createText();
    private final LocalizedButton updateButton = new LocalizedButton(new WebsiteAuditorStringKey("Re-check"));
    /**
     * The listener now on the button; null until setUpdateActionListener is first called.
     */
    private ErrorProofActionListener updateListener;

    public SiteAuditRecommendationPanelView() {
        super(new BorderLayout());
        setBackground(Color.WHITE);
        JPanel content = new JPanel();
        content.setOpaque(false);
        // Y_AXIS stacks the header and the three texts in the order they are added below.
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBorder(BorderFactory_SC.emptyBorder_SC(15, 15, 15, 15));
        FontUtil.setBold(statusLabel);
        // Left-aligned with no gaps, so the re-check button sits right after the status text.
        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        header.setOpaque(false);
        header.add(statusLabel);
        header.add(updateButton);
        content.add(header);
        content.add(statusDescription);
        content.add(recommendation);
        content.add(aboutDescription);
        // The whole stack scrolls as one. The content panel is not opaque, so the viewport's white
        // background set below is what shows behind it.
        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setBorder(null);
        scrollPane.getViewport().setBackground(Color.WHITE);
        add(scrollPane, BorderLayout.CENTER);
    }

    private static JTextArea createText() {
        JTextArea text = new JTextArea();
        text.setEditable(false);
        // Line wrap with word wrap breaks long texts between words instead of keeping each
        // paragraph on one line.
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // the texts set keep the view at its top, where the status and the re-check are
        ((DefaultCaret) text.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        // Not opaque, so the white behind the area shows through.
        text.setOpaque(false);
        text.setBorder(BorderFactory_SC.emptyBorder_SC(8, 0, 0, 0));
        return text;
    }

    public void setAuditStatusType(AuditStatusType auditStatusType) {
        // The icon and the label both come from AuditStatusDescription for the same status, so
        // they match each other.
        statusLabel.setIcon(AuditStatusDescription.getIcon(auditStatusType));
        statusLabel.setText(AuditStatusDescription.getLabelStringKey(auditStatusType).getString());
    }

    public void setStatusFactorDescription(String text) {
        statusDescription.setText(text);
    }

    public void setStatusFactorRecommendation(String text) {
        recommendation.setText(text);
    }

    public void setAboutFactorDescription(String text) {
        aboutDescription.setText(text);
    }

    /**
     * Reads back from the text area, so it returns whatever setStatusFactorDescription last put
     * there.
     */
    public String getStatusFactorDescription() {
        return statusDescription.getText();
    }

    /**
     * Locking disables the button but leaves it shown. Hiding goes through setUpdateButtonVisible,
     * and the two states are set independently.
     */
    public void setUpdateButtonLock(boolean locked) {
        updateButton.setEnabled(!locked);
    }

    public void setUpdateButtonVisible(boolean visible) {
        updateButton.setVisible(visible);
    }

    /** Makes the re-check button run the action (only the last one given). */
    public void setUpdateActionListener(ErrorProofActionListener.ProofedRunnable action) {
        // Taking the old wrapper off first keeps one action on the button. Without it each call
        // would add another listener, and one click would run every action given so far.
        if (updateListener != null) {
            updateButton.removeActionListener(updateListener);
        }
        updateListener = ErrorProofActionListener.newInstance(action);
        updateButton.addActionListener(updateListener);
    }

    /**
     * Listeners added directly through this getter are not tracked by updateListener, so
     * setUpdateActionListener will not remove them.
     */
    public LocalizedButton getUpdateButton() {
        return updateButton;
    }
}
