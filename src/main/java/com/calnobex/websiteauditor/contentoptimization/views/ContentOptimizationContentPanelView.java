/*
 * A transparent, left-aligned panel holding one localized title label drawn bold at 16 points in
 * blue (86,127,184), with its key taken from the title string built in the static initializer.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;

public class ContentOptimizationContentPanelView extends LocalizedPanel {
    /**
     * Built once at class initialization and shared by every instance as the label's key.
     */
    private static final String title;

    static {
        // XOR-decoded with a repeating five-value key
        int[] key = {11, 4, 69, 120, 29};
        char[] ca = "".toCharArray();
        // Each character uses the key entry at its position mod 5, so position 6 uses 4.
        for (int i = 0; i < ca.length; i++)
            ca[i] = (char) (ca[i] ^ key[i % key.length]);
        title = new String(ca).intern();
    }

    public ContentOptimizationContentPanelView() {
        // Left alignment keeps the title at the panel's left edge instead of centering it.
        super(new FlowLayout(FlowLayout.LEFT));
        setOpaque(false);

        JLabel titleLabel = new LocalizedLabel(new WebsiteAuditorStringKey(title));
        titleLabel.setForeground(new Color(86, 127, 184));
        UiUtil.setBold(titleLabel);
        UiUtil.setFontSize(titleLabel, 16.0F);

        this.add(titleLabel);
    }

}
