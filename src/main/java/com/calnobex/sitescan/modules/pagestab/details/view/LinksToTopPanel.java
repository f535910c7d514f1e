/*
 * Lays out three caption labels, each followed by an empty value label, for a page's incoming
 * links: the total, the dofollow count and the other tags. The panel keeps no numbers itself; the
 * getters hand out the value labels so the owning view writes their text, as LinksToView does.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The totals of the links to a page: all, dofollow, and other tags. */
public class LinksToTopPanel extends JPanel {
    private final JLabel totalLinksLabel = new JLabel();
    private final JLabel doFollowLabel = new JLabel();
    private final JLabel otherTagsLabel = new JLabel();

    public LinksToTopPanel() {
        // Left-aligned flow with 6 px between items and 2 px above and below; not opaque, so the
        // parent's background shows through.
        super(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setOpaque(false);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.total")));
        add(totalLinksLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.dofollow")));
        add(doFollowLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.other")));
        add(otherTagsLabel);
    }

    public JLabel getTotalLinksLabel() {
        return totalLinksLabel;
    }

    public JLabel getDoFollowLabel() {
        return doFollowLabel;
    }

    public JLabel getOtherTagsLabel() {
        return otherTagsLabel;
    }
}
