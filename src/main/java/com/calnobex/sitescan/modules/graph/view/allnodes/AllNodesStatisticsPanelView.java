/*
 * Lays out the site's summary as a small form. The URL label and an open-URL button share the
 * first row, the title spans the whole second row, and two label-and-value pairs show the page and
 * link totals. Callers push values in through the setters; the panel keeps no state besides its
 * labels. Only the button is handed out, so that a listener can be attached to it.
 */
package com.calnobex.sitescan.modules.graph.view.allnodes;

import com.calnobex.commons.gui.OpenUrlButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.view.TitleLabel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JButton;
import javax.swing.JLabel;

/** The site's line over the graph's page list: its URL and title, its numbers of pages and links. */
public class AllNodesStatisticsPanelView extends LocalizedForm {

    private final JLabel urlLabel = new JLabel();
    private final OpenUrlButton openUrlButton = new OpenUrlButton();
    private final TitleLabel titleLabel = new TitleLabel();
    private final JLabel totalPagesLabel = new JLabel();
    private final JLabel totalLinksLabel = new JLabel();

    public AllNodesStatisticsPanelView() {
        // Columns: a growing text column, a 4px gap and a preferred-width column for the button
        // and the counts. Rows: URL, title, a 6px gap, then total pages and total links.
        super("fill:10px:grow, 4px, pref", "pref, pref, 6px, pref, pref");
        setBorder(BorderFactory_SC.emptyBorder_SC(10));
        add(urlLabel, cc.xy(1, 1));
        add(openUrlButton, cc.xy(3, 1));
        // The title spans all three columns (1 to 3) of row 2, so a long title can run under the
        // button.
        add(titleLabel, cc.xyw(1, 2, 3));
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Total pages")), cc.xy(1, 4));
        add(totalPagesLabel, cc.xy(3, 4));
        add(new LocalizedLabel(new WebsiteAuditorStringKey("Total links")), cc.xy(1, 5));
        add(totalLinksLabel, cc.xy(3, 5));
    }

    public JButton getOpenUrlButton() {
        return openUrlButton;
    }

    public void setUrl(UnicodeURL url) {
        // A null URL clears both the text and the tooltip. Otherwise the Unicode form of the URL
        // is shown, and the tooltip shows it in full when the label cuts it short.
        String text = url == null ? null : url.toUnicodeString();
        urlLabel.setText(text);
        urlLabel.setToolTipText(text);
    }

    public void setTitle(String title) {
        titleLabel.setTitle(title);
    }

    public void setTotalPages(int count) {
        // Formatted through the shared FormatUtil number format rather than with plain
        // Integer.toString.
        totalPagesLabel.setText(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(count));
    }

    public void setTotalLinks(int count) {
        // Uses the same format as the page total, so the two counts look alike.
        totalLinksLabel.setText(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(count));
    }
}
