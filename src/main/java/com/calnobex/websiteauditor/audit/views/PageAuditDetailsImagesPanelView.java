/*
 * Builds the images-factor details as a row of three count labels above a scrolled
 * ImageParameterListTable, and hands the whole panel to setDetailsComponent of
 * PageAuditDetailsHTMLPanelView. The labels and the table start empty, and each setter fills one
 * of them, so a caller sets the factor name, tag count, word count and table data separately.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.websiteauditor.gui.ImageParameterListTable;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;

/** Details of the images factor: image and alt-text word counts above the table of the page's images. */
public class PageAuditDetailsImagesPanelView extends PageAuditDetailsHTMLPanelView {
    private final JLabel factorLabel = new JLabel();
    private final JLabel tagCountLabel = new JLabel();
    private final JLabel wordCountLabel = new JLabel();
    private final ImageParameterListTable table = new ImageParameterListTable();

    public PageAuditDetailsImagesPanelView(Controller controller) {
        // FlowLayout.LEFT keeps the labels side by side from the left edge in the order added:
        // factor, tag count, word count.
        JPanel counts = new JPanel(new FlowLayout(FlowLayout.LEFT));
        counts.add(factorLabel);
        counts.add(tagCountLabel);
        counts.add(wordCountLabel);
        JPanel details = new JPanel(new BorderLayout());
        details.add(counts, BorderLayout.NORTH);
        details.add(new JScrollPane(table), BorderLayout.CENTER);
        setDetailsComponent(details);
    }

    public void setFactorName(PageAuditFactorType factorType) {
        // String.valueOf shows the factor type's toString, and "null" for a null type instead of
        // failing.
        factorLabel.setText(String.valueOf(factorType));
    }

    public void setTagCount(int tagCount) {
        tagCountLabel.setText(String.valueOf(tagCount));
    }

    public void setWordCount(int wordCount) {
        wordCountLabel.setText(String.valueOf(wordCount));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setTableData(HTMLElementInfo.Multiple elementInfo, Collection<String> keywordPhrases) {
        // The table receives the keyword phrases along with the elements, so both are passed
        // together in one call.
        table.setData(elementInfo, keywordPhrases);
    }
}
