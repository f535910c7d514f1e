/*
 * Lists competitor pages as clickable labels inside a collapsible guideline widget. The superclass
 * constructor calls createContent, which builds a vertical list panel, and setCompetitors later
 * refills that panel. Each label shows a bold title above the URL, using the URL as the title when
 * the title is null or empty. A click hands that competitor's URL to the consumer set last.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.service.analysis.data.CompetitorBenchmarkData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The competitors' pages the draft is measured against: each one's title and URL; a click opens its preview. */
public class BenchmarksPanelView extends GuidelineCollapsibleWidget {

    private JPanel list;
    /**
     * Defaults to a no-op, so a click before setPreviewUrlConsumer does nothing. The click handler
     * reads this field when the click happens, so a consumer set after setCompetitors still
     * applies to labels already shown.
     */
    private Consumer<UnicodeURL> previewUrlConsumer = url -> { };

    public BenchmarksPanelView(Controller controller) {
        super(controller, new WebsiteAuditorStringKey("ContentEditor.Benchmarks"), new WebsiteAuditorStringKey("ContentEditor.Benchmarks.Description"));
    }

    @Override
    protected Container createContent(Controller controller) {
        // This runs inside the superclass constructor. The assignment survives because this field
        // has no initializer that would run afterwards; giving it one would overwrite the panel
        // built here.
        list = new JPanel();
        list.setOpaque(false);
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        list.setBorder(BorderFactory.createEmptyBorder(0, 16, 12, 16));
        return list;
    }

    public void setPreviewUrlConsumer(Consumer<UnicodeURL> previewUrlConsumer) {
        this.previewUrlConsumer = previewUrlConsumer;
    }

    public void setCompetitors(List<CompetitorBenchmarkData> competitors) {
        // Old labels are removed first, so each call replaces the list instead of appending to it.
        // The revalidate and repaint calls at the end make Swing lay out and draw the new labels.
        list.removeAll();
        for (CompetitorBenchmarkData competitor : competitors) {
            String title = competitor.getTitle() != null && !competitor.getTitle().isEmpty() ? competitor.getTitle()
                    : competitor.getUrl().toUnicodeString();
            // Swing renders this text as HTML, so the title and URL are escaped first. For
            // example, a title a<b>&c becomes a&lt;b&gt;&amp;c and is shown literally instead of
            // being read as markup.
            JLabel label = new JLabel("<html><b>" + escape(title) + "</b><br>" + escape(competitor.getUrl().toUnicodeString()) + "</html>");
            label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            label.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    previewUrlConsumer.accept(competitor.getUrl());
                }
            });
            list.add(label);
        }
        list.revalidate();
        list.repaint();
    }

    public void clear() {
        list.removeAll();
    }

    private static String escape(String text) {
        // The ampersand must be replaced first; doing it after the others would turn the &lt; just
        // produced into &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
