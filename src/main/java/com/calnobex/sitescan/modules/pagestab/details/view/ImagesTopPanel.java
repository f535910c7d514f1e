/*
 * Lays out a one-row strip of three label pairs, each a localized caption followed by an empty
 * value label, for the total, broken and missing-alt image counts. The value labels start blank
 * and are exposed through getters so the owning view can set their text.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The totals of a page's images: all, broken, and without alt text. */
public class ImagesTopPanel extends JPanel {
    private final JLabel totalImagesLabel = new JLabel();
    private final JLabel brokenImagesLabel = new JLabel();
    private final JLabel withoutTextLabel = new JLabel();

    public ImagesTopPanel() {
        // Left-aligned flow with a 6-pixel horizontal and 2-pixel vertical gap; the panel is
        // non-opaque, so the parent's background shows through.
        super(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setOpaque(false);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.images.total")));
        add(totalImagesLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.images.broken")));
        add(brokenImagesLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.images.noalt")));
        add(withoutTextLabel);
    }

    public JLabel getTotalImagesLabel() {
        return totalImagesLabel;
    }

    public JLabel getBrokenImagesLabel() {
        return brokenImagesLabel;
    }

    public JLabel getWithoutTextLabel() {
        return withoutTextLabel;
    }
}
