package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.PlaceholderChangeListener;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Bar showing summary values as a localized text with a tooltip.
 */
public class StatisticBarView extends LocalizedForm implements Localized {
    private static final Function<Long, String> numberFormatter;
    private static final String[] STRINGS;
    private final PlaceholderChangeListener placeholderListener = this::updateSummary;
    private StringKey baseKey;
    private JLabel valueLabel;
    private Map<String, Long> values;

    // The strings are kept XOR-encoded in two packed literals, each with its own XOR base;
    // every part is preceded by its length.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0005';
        int offset = -1;
        int base = 14;
        boolean secondPart = false;
        while (true) {
            offset++;
            if (offset + partLength > packed.length()) {
                break;
            }
            decoded[count++] = decode(packed.substring(offset, offset + partLength).toCharArray(), base);
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
            } else if (!secondPart) {
                secondPart = true;
                packed = "";
                packedLength = packed.length();
                partLength = '\b';
                offset = -1;
                base = 37;
            } else {
                break;
            }
        }
        STRINGS = decoded;
        numberFormatter = KeywordMapNumberFormatUtil::formatShortNumber;
    }

    private static String decode(char[] chars, int base) {
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 58;
                    break;
                case 4:
                    mask = 97;
                    break;
                case 5:
                    mask = 122;
                    break;
                default:
                    mask = 84;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (base ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * @param baseKey key used to build the summary text
     */
    public StatisticBarView(StringKey baseKey) {
        super(STRINGS[0], STRINGS[1], false);
        this.baseKey = baseKey;
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory_SC.matteBorder_SC(1, 0, 0, 0),
                BorderFactory_SC.emptyBorder_SC(20, 15, 20, 15)));
        setBackground(Color.WHITE);
        valueLabel = new JLabel();
        valueLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
        this.add(valueLabel, cc.xy(1, 1));
    }

    @NotNull
    @Override
    public Localizator getLocalizator() {
        return () -> updateSummary(values);
    }

    private void updateSummary(Map<String, Long> values) {
        WebsiteAuditorStringKey[] searchKeys = QuickSearchField.getSearchKeys();
        if (values != null) {
            this.values = values;
            StringKey key = baseKey;
            for (Map.Entry<String, Long> entry : values.entrySet()) {
                key = key.withKey(entry.getKey(), numberFormatter.apply(entry.getValue()));
                if (searchKeys != null) {
                    break;
                }
            }
            valueLabel.setText(key.createExtension(STRINGS[3]).getString());
            valueLabel.setToolTipText(key.createExtension(STRINGS[2]).getString());

            repaint();
        }
    }

    public PlaceholderChangeListener getPlaceholderChangeListener() {
        return placeholderListener;
    }
}
