package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/**
 * Details of a factor read from one element (title, meta description, meta keywords, body): its word
 * and character counts above its text, with the target keywords in bold.
 */
public class PageAuditDetailsHTMLSinglePanelView extends PageAuditDetailsHTMLPanelView {
    private final JLabel factorLabel = new JLabel();
    private final JLabel wordCountLabel = new JLabel();
    private final JLabel charsCountLabel = new JLabel();
    private final JEditorPane textPane = new JEditorPane("text/html", "");

    public PageAuditDetailsHTMLSinglePanelView(Controller controller) {
        textPane.setEditable(false);
        JPanel counts = new JPanel(new FlowLayout(FlowLayout.LEFT));
        counts.add(factorLabel);
        counts.add(wordCountLabel);
        counts.add(charsCountLabel);
        JPanel details = new JPanel(new BorderLayout());
        details.add(counts, BorderLayout.NORTH);
        details.add(new JScrollPane(textPane), BorderLayout.CENTER);
        setDetailsComponent(details);
    }

    public void setFactorName(PageAuditFactorType factorType) {
        factorLabel.setText(String.valueOf(factorType));
    }

    public void setWordCount(int wordCount) {
        wordCountLabel.setText(String.valueOf(wordCount));
    }

    public void setCharsCount(int charsCount) {
        charsCountLabel.setText(String.valueOf(charsCount));
    }

    /** Shows the factor's note for an element the page lacks or leaves empty. */
    public void setEmptyText(PageAuditFactorType factorType) {
        textPane.setToolTipText(null);
        textPane.setText(new WebsiteAuditorStringKey(factorType.getKey() + ".empty").getString());
    }

    /** @param parameter the element's text as the page holds it; highlightedText the same text with the keywords marked */
    public void setText(String parameter, String highlightedText) {
        textPane.setToolTipText(parameter);
        textPane.setText("<html><body>" + highlightedText + "</body></html>");
        textPane.setCaretPosition(0);
    }
}
