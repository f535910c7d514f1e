/*
 * Renders and edits one hreflang value in a table cell as a small form. A value label sits on top,
 * a greyed detail label below it holds the language name and any country name, and edit and remove
 * buttons to the right appear only while the mouse is over the cell. setRendererValue picks the
 * texts, colour and border for each value, and a row predicate given at construction decides
 * whether the value is bold. Callers attach behaviour to the buttons through addEditAction and
 * addRemoveAction, and getToolTipText returns the tooltip of the visible child under the pointer.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.CellButtonActionListener;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.localization.util.CachedLocalizedString;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;

public class HreflangTableCellEditorRenderer extends AbstractFormCellEditorRenderer<String> {

    /**
     * Top inset of 11 for cells that show only the value label, so a lone line sits lower than the
     * two-line layout, which uses a top inset of 5; both borders share the same left (10) and
     * right (2) insets.
     */
    public static final Border ONE_ROW_BORDER = BorderFactory_SC.emptyBorder_SC(11, 10, 0, 2);
    public static final Border MULTIPLE_ROWS_BORDER = BorderFactory_SC.emptyBorder_SC(5, 10, 0, 2);

    /**
     * Filled once by the static block below and read by fixed index in the constructor and the
     * renderer.
     */
    private static final String[] STRINGS;

    static {
        String[] strings = new String[8];
        // The first call returns the next free index, so the second call appends its entries after
        // those of the first.
        int count = unpack(strings, 0, "", 49, 111);
        unpack(strings, count, "", 3, 61);
        STRINGS = strings;
    }

    private final CachedLocalizedString noDataText = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[7]));
    protected JLabel valueLabel;
    protected JLabel detailLabel;
    private JButton editButton;
    private JButton removeButton;
    private Predicate<Integer> boldPredicate;

    // Splits the packed table into length-prefixed chunks and decodes each of them
    private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
        // The first chunk's length is passed in, and each later chunk is preceded by one char
        // whose code gives its length; the substring bounds are clamped with Math.min, so at least
        // one entry is stored per call even when the table runs short.
        int position = 0;
        int length = firstLength;
        while (true) {
            target[count++] = decode(packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())), key);
            position += length;
            if (position >= packed.length()) {
                return count;
            }
            length = packed.charAt(position);
            position++;
        }
    }

    /**
     * XORs each char with key ^ masks[i % 7], so the mask sequence repeats every seven chars, and
     * applying the same key twice gives back the input; the result is interned so equal strings
     * share one instance.
     */
    private static String decode(String chunk, int key) {
        int[] masks = {107, 87, 122, 58, 111, 7, 59};
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }

    public HreflangTableCellEditorRenderer() {
        // The predicate always answers false, so the value label is never bold.
        this(integer -> false);
    }

    public HreflangTableCellEditorRenderer(Predicate<Integer> boldPredicate) {
        super(STRINGS[2], STRINGS[5]);
        this.boldPredicate = boldPredicate;

        // The value label goes in cell (1,1) and the detail label directly below it in (1,2); each
        // button is placed with cc.xywh to span both rows, edit in column 2 and remove in column
        // 4.
        valueLabel = new JLabel();
        builder.add(valueLabel, cc.xy(1, 1));

        detailLabel = new JLabel();
        // Disabled so it is drawn in the look and feel's disabled colour, setting the detail apart
        // from the value.
        detailLabel.setEnabled(false);
        boolean disabled = HreflangTable.getFlag();
        builder.add(detailLabel, cc.xy(1, 2));

        editButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[3]),
                new ButtonIconSetSVG(CommonIconStore.EDIT, IconSize._16x16));
        // Non-opaque so the cell's own background shows through the button.
        editButton.setOpaque(false);
        builder.add(editButton, cc.xywh(2, 1, 1, 2, STRINGS[6]));

        removeButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[0]),
                new ButtonIconSetSVG(CommonIconStore.DELETE, IconSize._16x16));
        removeButton.setOpaque(false);
        builder.add(removeButton, cc.xywh(4, 1, 1, 2, STRINGS[1]));
        if (WebsiteAuditorStringKey.getFlag() != 0) {
            HreflangTable.setFlag(!disabled);
        }
    }

    /**
     * NA_DATA shows the localized no-data text in red on one row, and x-default is shown as-is in
     * black on one row. Any other value is shown raw in black, with a second line built from the
     * language display name and, when HreflangUtil finds a country code, STRINGS[4] followed by
     * the country name; that second line switches the border to MULTIPLE_ROWS_BORDER.
     */
    @Override
    protected void setRendererValue(JTable jTable, String value, boolean isSelected, int row, int column) {
        boolean disabled = HreflangTable.getFlag();
        if (IFactorParser.NA_DATA.equals(value)) {
            valueLabel.setText(noDataText.getString());
            valueLabel.setForeground(Color.RED);
            FontUtil.setBold(valueLabel, false);
            detailLabel.setText(null);
            setBorder(ONE_ROW_BORDER);
            if (disabled) {
                FontUtil.setBold(valueLabel, boldPredicate.test(row));
                return;
            }
        }
        if (HreflangUtil.X_DEFAULT.equals(value)) {
            valueLabel.setText(HreflangUtil.X_DEFAULT);
            detailLabel.setText(null);
            valueLabel.setForeground(Color.BLACK);
            setBorder(ONE_ROW_BORDER);
            if (disabled) {
                FontUtil.setBold(valueLabel, boldPredicate.test(row));
                return;
            }
        }
        if (value != null) {
            valueLabel.setText(value);
            valueLabel.setForeground(Color.BLACK);
            String languageCode = HreflangUtil.getLanguage(value);
        
            if (languageCode == null) {
                detailLabel.setText(null);
                setBorder(ONE_ROW_BORDER);
                if (disabled) {
                    FontUtil.setBold(valueLabel, boldPredicate.test(row));
                    return;
                }
            }
            String language = Language.getLanguage(languageCode).getDisplayLanguage();
        
            String countryCode = HreflangUtil.getCountry(value);
            // With no country code the suffix is empty, so the detail line holds just the language
            // name.
            String country = countryCode == null ? "" : STRINGS[4] + Country.getName(countryCode);
            detailLabel.setText(language + country);
        
            setBorder(MULTIPLE_ROWS_BORDER);
        }
        // Bold is decided last, from the row index the table passes in, so it overrides the plain
        // font set for NA_DATA.
        FontUtil.setBold(valueLabel, boldPredicate.test(row));
    }

    /**
     * Only the hover state matters; both buttons show while the mouse is in the cell and hide when
     * it leaves, whatever the column and row visibility flags say.
     */
    @Override
    protected void upgradeMouseHover(boolean isVisibleColumn, boolean isVisibleRow, String value, boolean isMouseEntered) {
        editButton.setVisible(isMouseEntered);
        removeButton.setVisible(isMouseEntered);
    }

    /**
     * Indexes into the buttons in the order edit, remove, which matches the count of 2 returned
     * below.
     */
    public AbstractButton getControlButton(int index) {
        return countControlButton(index, editButton, removeButton);
    }

    public int getControlButtonCount() {
        return 2;
    }

    /**
     * Checks the visible children in the order value, detail, edit, remove, and the first whose
     * bounds relative to this panel contain the point supplies the tooltip. If none matches, or
     * the match has a null tooltip (map then yields an empty Optional), the value label's tooltip
     * is used.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        return Stream.of(valueLabel, detailLabel, editButton, removeButton)
                .filter(Component::isVisible)
                .filter(child -> UiUtil.getBoundsRelativeToParent(child).contains(e.getPoint()))
                .findFirst()
                .map(JComponent::getToolTipText)
                .orElse(valueLabel.getToolTipText());
    }

    /**
     * Edit and remove each get their listener through the same superclass helper, so both buttons
     * report clicks the same way.
     */
    public void addEditAction(CellButtonActionListener actionListener) {
        addButtonActionListener(editButton, actionListener, true);
    }

    public void addRemoveAction(CellButtonActionListener actionListener) {
        addButtonActionListener(removeButton, actionListener, true);
    }
}
