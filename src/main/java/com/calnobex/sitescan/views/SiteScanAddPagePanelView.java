package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The add-pages step: the paths or URLs of the pages to add, one a line.
 */
public class SiteScanAddPagePanelView extends LocalizedPanel {

    private final PagePathsTextArea pagePathsTextArea = new PagePathsTextArea();

    public SiteScanAddPagePanelView(ProviderFinder providerFinder) {
        super(new BorderLayout(0, 6));
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Pages to add (one a line)")), BorderLayout.NORTH);
        add(new JScrollPane(pagePathsTextArea), BorderLayout.CENTER);
    }

    public PagePathsTextArea getPagePathsTextArea() {
        return pagePathsTextArea;
    }

    /**
     * The text area of page paths, one a line.
     */
    public static class PagePathsTextArea extends JTextArea {

        public PagePathsTextArea() {
            super(12, 40);
        }

        /**
         * Keeps the first line of each of the given lines and drops its repeats.
         */
        public void removeDuplicatedLines(Collection<String> duplicatedLines) {
            Set<String> seen = new HashSet<>();
            StringBuilder text = new StringBuilder();
            for (String line : getText().split("\r?\n", -1)) {
                String trimmed = line.trim();
                if (duplicatedLines.contains(trimmed) && !seen.add(trimmed)) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            setText(text.toString());
        }
    }
}
