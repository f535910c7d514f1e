/*
 * Shows a competitor's page body as HTML in a read-only pane, picked from a combo box of
 * competitors listed by URL. A change of selection, of keywords or of the requested URL all redraw
 * through showSelected. That method replaces the text and marks every case-insensitive occurrence
 * of each stored keyword. The keywords are kept in a list, so switching competitors marks the new
 * page too.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.service.analysis.data.CompetitorBenchmarkData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import org.apache.commons.lang.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/** A competitor's page text, its keywords marked; the competitors can be switched and the preview closed. */
public class BenchmarkPreviewPanelView extends LocalizedPanel {

    /**
     * One shared pale-yellow painter for all keyword marks.
     */
    private static final Highlighter.HighlightPainter PAINTER = new DefaultHighlighter.DefaultHighlightPainter(new Color(0xFFF2A8));

    private final JComboBox<CompetitorBenchmarkData> competitors = new JComboBox<>();
    private final JEditorPane preview = new JEditorPane("text/html", "");
    private final LocalizedButton closeButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.ClosePreview"));
    /**
     * Kept between redraws so each newly selected page is marked the same way.
     */
    private final List<String> highlight = new ArrayList<>();

    public BenchmarkPreviewPanelView() {
        super(new BorderLayout());
        preview.setEditable(false);
        JPanel top = new JPanel(new BorderLayout());
        top.add(competitors, BorderLayout.CENTER);
        top.add(closeButton, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(preview), BorderLayout.CENTER);
        competitors.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
                                                                   boolean isSelected, boolean cellHasFocus) {
                // Competitors are listed by their URL. Any other value is shown as it is.
                Object text = value instanceof CompetitorBenchmarkData ? ((CompetitorBenchmarkData) value).getUrl().toUnicodeString() : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // Any selection change, including one caused by filling the list, redraws the preview.
        competitors.addActionListener(e -> showSelected());
    }

    public LocalizedButton getCloseButton() {
        return closeButton;
    }

    public void setCompetitors(List<CompetitorBenchmarkData> data) {
        competitors.removeAllItems();
        data.forEach(competitors::addItem);
    }

    /**
     * Replaces the keywords and redraws the current page with them.
     */
    public void setHighlight(Collection<String> keywords) {
        highlight.clear();
        highlight.addAll(keywords);
        showSelected();
    }

    /** Shows the competitor with the URL. */
    public void setCompetitor(UnicodeURL url) {
        // The loop does not stop at a match. If several competitors share the URL the last one is
        // selected, and with none the selection stays.
        for (int i = 0; i < competitors.getItemCount(); i++) {
            if (competitors.getItemAt(i).getUrl().equals(url)) {
                competitors.setSelectedIndex(i);
            }
        }
        // Redraws even when no URL matched or the selection did not change.
        showSelected();
    }

    private void showSelected() {
        CompetitorBenchmarkData selected = (CompetitorBenchmarkData) competitors.getSelectedItem();
        preview.setText(selected == null ? "" : "<html><body>" + selected.getBody() + "</body></html>");
        // Puts the caret at the start so the page is shown from the top.
        preview.setCaretPosition(0);
        Highlighter highlighter = preview.getHighlighter();
        // Old marks are removed first so marks from the previous page or keywords do not remain.
        highlighter.removeAllHighlights();
        try {
            // Searches the document's rendered text, not the HTML markup, so the offsets found are
            // valid highlight positions.
            String text = preview.getDocument().getText(0, preview.getDocument().getLength());
            for (String keyword : highlight) {
                // An empty keyword starts at -1 and is skipped. Each search resumes after the
                // previous match, so matches never overlap: "aa" in "aaaa" is marked at 0 and 2.
                for (int i = keyword.isEmpty() ? -1 : StringUtils.indexOfIgnoreCase(text, keyword, 0); i >= 0; i = StringUtils.indexOfIgnoreCase(text, keyword, i + keyword.length())) {
                    highlighter.addHighlight(i, i + keyword.length(), PAINTER);
                }
            }
        } catch (BadLocationException e) {
            // the text changed meanwhile
        }
    }
}
