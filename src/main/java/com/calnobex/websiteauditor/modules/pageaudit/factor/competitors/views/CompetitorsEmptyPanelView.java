/*
 * Builds a left-aligned panel that shows one localized label, with a shaded background and a
 * padded shadow border; the label's string key is restored once at class load by an XOR decoding.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;

public class CompetitorsEmptyPanelView extends LocalizedPanel {
    /**
     * Computed once during class initialization, so the key is ready before any constructor runs.
     */
    private static final String messageKey = decode("", 37);

    /**
     * Each character is XORed with key ^ mask(index); since XOR undoes itself, the same key
     * applied twice returns the input.
     */
    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Masks repeat every seven positions, e.g. index 8 gives 8 % 7 = 1, so 83.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 33;
            case 1:
                return 83;
            case 2:
                return 127;
            case 3:
                return 121;
            case 4:
                return 97;
            case 5:
                return 36;
            default:
                return 88;
        }
    }

    public CompetitorsEmptyPanelView() {
        // Zero horizontal and vertical gaps, so only the border's padding spaces the label.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setBackground(ColorUtil.getBackgroundColor2());
        // Outer shadow below, inner empty border adding 10 pixels on each side.
        setBorder(BorderFactory.createCompoundBorder(BorderUtil.shadowBorderDown(), BorderFactory_SC.emptyBorder_SC(10, 10, 10, 10)));
        add(new LocalizedLabel(new WebsiteAuditorStringKey(messageKey)));
    }
}
