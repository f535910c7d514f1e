package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.ToolbarSeparator;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Insets;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class CreateMapPanelView extends LocalizedForm {
    protected static final Color LIGHT_GREEN_BACKGROUND = new Color(224, 242, 211);
    protected static final Color GREEN_BORDER = new Color(200, 222, 184);
    static final Insets buttonInsets = ScalingUtil.insets_SC(11, 25, 11, 25);

    private LocalizedButton createMapButton;
    private LocalizedClickableLabel importFromRTLabel;
    private LocalizedClickableLabel importFromCSVLabel;
    private VerticalChipTextField keywordsField;

    private static final String[] strings;

    static {
        String[] decoded = new String[14];
        int count = decodeBlob("", '6', 25, decoded, 0);
        decodeBlob("", '\u0007', 9, decoded, count);
        strings = decoded;
    }

    // Splits a blob into length-prefixed parts and decodes each one into target, starting at count.
    private static int decodeBlob(String blob, char firstLength, int key, String[] target, int count) {
        int index = 0;
        char partLength = firstLength;
        while (true) {
            if (index + partLength > blob.length()) {
                return count;
            }
            target[count++] = decode(blob.substring(index, index + partLength), key);
            index += partLength;
            if (index >= blob.length()) {
                return count;
            }
            partLength = blob.charAt(index);
            index++;
        }
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        int position = 0;
        while (position < chars.length) {
            int mask;
            switch (position % 7) {
                case 0:
                    mask = 91;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 97;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
            position++;
        }
        return new String(chars).intern();
    }

    public CreateMapPanelView() {
        super(ScalingUtil.int_SC(720) + strings[2],
                strings[6] + ScalingUtil.int_SC(136) + strings[10] + ScalingUtil.int_SC(16) + strings[12], false);

        this.setOpaque(false);

        keywordsField = new VerticalChipTextField(new WebsiteAuditorStringKey(strings[13]),
                LIGHT_GREEN_BACKGROUND,
                GREEN_BORDER,
                SVGColor.LIGHT_GREEN2,
                SVGColor.DARK_GREEN2,
                () -> new TreeMap<>(String::compareToIgnoreCase));
        add(keywordsField, this.cc.xy(1, 1));
        add(createButtonsForm(), this.cc.xy(1, 3));
    }

    private LocalizedForm createButtonsForm() {
        LocalizedForm buttonsPanel = new LocalizedForm(strings[0], strings[1], false);

        buttonsPanel.setOpaque(false);

        this.importFromRTLabel = new LocalizedClickableLabel(
                new WebsiteAuditorStringKey(strings[9]),
                false
        );

        this.importFromCSVLabel = new LocalizedClickableLabel(
                new WebsiteAuditorStringKey(strings[5]),
                false
        );

        this.createMapButton = new CreateMapButton(this, new WebsiteAuditorStringKey(strings[8]));
        GrayHelpButton importFromRTTooltip = new GrayHelpButton(new WebsiteAuditorStringKey(strings[4]));
        GrayHelpButton importFromCSVTooltip = new GrayHelpButton(new WebsiteAuditorStringKey(strings[7]));

        ImageIcon rtIcon = ImageFactory.createSVGImageIcon(CommonIconStore.RT_ICON, IconSize._12x12);

        buttonsPanel.add(new JLabel(rtIcon), this.cc.xy(1, 1));
        buttonsPanel.add(importFromRTLabel, this.cc.xy(3, 1));
        buttonsPanel.add(importFromRTTooltip, this.cc.xy(5, 1));
        buttonsPanel.add(createSeparatorForm(), this.cc.xy(6, 1));

        buttonsPanel.add(importFromCSVLabel, this.cc.xy(7, 1));
        buttonsPanel.add(importFromCSVTooltip, this.cc.xy(9, 1));
        buttonsPanel.add(createMapButton, this.cc.xy(11, 1));

        return buttonsPanel;
    }

    private static LocalizedForm createSeparatorForm() {
        LocalizedForm separatorForm = new LocalizedForm(strings[11], strings[3], false);

        separatorForm.setOpaque(false);
        separatorForm.add(new ToolbarSeparator(), new CellConstraints(2, 1));

        return separatorForm;
    }

    public LocalizedClickableLabel getImportFromRTLabel() {
        return importFromRTLabel;
    }

    public LocalizedClickableLabel getImportFromCSVLabel() {
        return importFromCSVLabel;
    }

    public VerticalChipTextField getKeywordsField() {
        return keywordsField;
    }

    public LocalizedButton getCreateMapButton() {
        return createMapButton;
    }

    public List<String> getKeywords() {
        return keywordsField.getChipStrings();
    }

    public void setError(boolean providedPage) {
        keywordsField.setError(providedPage);
    }

    public void setKeywords(List<String> keywords) {
        keywordsField.setChipStrings(keywords);
    }

    @Override
    public void requestFocus() {
        this.keywordsField.requestFocus();
    }
}
