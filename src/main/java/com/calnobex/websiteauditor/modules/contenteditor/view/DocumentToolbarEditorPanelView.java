/*
 * Builds the content editor's formatting toolbar as one row of controls: a heading chooser, then
 * bold, italic, numbered list and bullet list buttons, then link and image buttons, with separator
 * panels splitting the three groups and struts between neighbouring buttons. The view attaches no
 * listeners itself; callers take the controls through the getters and wire them up. Form specs,
 * layout constraints and button string keys come from the STRINGS table, which the static
 * initializer fills once at class load before the constructor can run.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.VerticalSeparator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.contenteditor.util.Heading;
import com.calnobex.websiteauditor.modules.contenteditor.util.HeadingDescriptor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class DocumentToolbarEditorPanelView extends LocalizedForm {

    /**
     * Lists every Heading value; each entry is shown by its HeadingDescriptor name rather than by
     * the enum itself.
     */
    private final JComboBox<Heading> paragraphComboBox;
    private final LocalizedButton boldButton;
    private final LocalizedButton italicButton;
    private final LocalizedButton numberedListButton;
    private final LocalizedButton bulletListButton;
    private final LocalizedButton linkButton;
    private final LocalizedButton imageButton;
    /**
     * Filled once by the static initializer and read by index in the constructor and
     * createSeparatorPanel; its entries are never changed afterwards.
     */
    private static final String[] STRINGS;

    static {
        // The array has 13 slots, so the chunks across both blocks must not exceed 13 or
        // decoded[count++] throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[13];
        int count = 0;
        // encoded blocks of chunks, each chunk preceded by its length; the first length of a block is given separately
        String[] blocks = {"", ""};
        int[] firstChunkLengths = {13, 4};
        int[] keys = {75, 102};
        // Each block yields at least one chunk: the first chunk's length comes from
        // firstChunkLengths, and every later length is the character at the current position,
        // which is then skipped.
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int chunkLength = firstChunkLengths[block];
            int position = 0;
            while (true) {
                // Math.min clamps both substring bounds, so a length that runs past the end gives
                // a shorter chunk instead of an exception.
                decoded[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())), keys[block]);
                position += chunkLength;
                if (position >= data.length()) {
                    break;
                }
                chunkLength = data.charAt(position);
                position++;
            }
        }
        STRINGS = decoded;
    }

    /**
     * XORs each character with key ^ mask[index % 7], so the mask repeats every seven characters;
     * intern returns the canonical instance of the result.
     */
    private static String decode(String chunk, int key) {
        int[] mask = {95, 55, 71, 79, 47, 112, 126};
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
        }
        return new String(chars).intern();
    }

    public DocumentToolbarEditorPanelView() {
        super(STRINGS[9], STRINGS[7], false);
        // A one-pixel matte line on all four sides, with inner padding that is wider on the right
        // than on the left.
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory_SC.matteBorder_SC(1, 1, 1, 1, ColorUtil.TOOLBAR_BORDER_COLOR3),
                BorderFactory_SC.emptyBorder_SC(10, 15, 10, 34))
        );
        setBackground(Color.WHITE);

        // NULL_STRING_KEY gives the combo no localized label. DefaultComboBoxModel selects its
        // first item, so the first Heading starts out selected. Making it non-focusable means a
        // click on it does not take keyboard focus from the editor.
        this.paragraphComboBox = new LocalizedComboBox(StringKey.NULL_STRING_KEY);
        this.paragraphComboBox.setModel(new DefaultComboBoxModel<>(Heading.values()));
        this.paragraphComboBox.setRenderer(new HeadingCellRenderer());
        this.paragraphComboBox.setFocusable(false);

        // One builder serves all six buttons, so each gets 24x24 icons that are dark grey normally
        // and green when selected.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance()
                .setSize(IconSize._24x24)
                .setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
                .setTypeColor(IconType.SELECTED, SVGColor.GREEN);

        // Opaque off plus an empty border leaves only the icon on the white background; the other
        // five buttons repeat this setup.
        this.boldButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[6]), iconSetBuilder.buildButtonSet(AppIconStore.FONT_BOLD));
        this.boldButton.setOpaque(false);
        this.boldButton.setBorder(BorderUtil.EMPTY_BORDER);

        this.italicButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[5]), iconSetBuilder.buildButtonSet(AppIconStore.FONT_ITALIC));
        this.italicButton.setOpaque(false);
        this.italicButton.setBorder(BorderUtil.EMPTY_BORDER);

        this.numberedListButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[1]), iconSetBuilder.buildButtonSet(AppIconStore.NUMBERED_LIST));
        this.numberedListButton.setOpaque(false);
        this.numberedListButton.setBorder(BorderUtil.EMPTY_BORDER);

        this.bulletListButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[4]), iconSetBuilder.buildButtonSet(AppIconStore.BULLET_LIST));
        this.bulletListButton.setOpaque(false);
        this.bulletListButton.setBorder(BorderUtil.EMPTY_BORDER);

        this.linkButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[8]), iconSetBuilder.buildButtonSet(AppIconStore.LINK));
        this.linkButton.setOpaque(false);
        this.linkButton.setBorder(BorderUtil.EMPTY_BORDER);

        this.imageButton = new LocalizedBarButton(new WebsiteAuditorStringKey(STRINGS[10]), iconSetBuilder.buildButtonSet(AppIconStore.IMAGE));
        this.imageButton.setOpaque(false);
        this.imageButton.setBorder(BorderUtil.EMPTY_BORDER);

        // Columns 1 to 13 of row 1: heading chooser, separator, four text-format buttons with
        // spacers between them, separator, then link and image with a spacer between them.
        add(paragraphComboBox, cc.xy(1, 1));
        add(createSeparatorPanel(), cc.xy(2, 1));
        add(boldButton, cc.xy(3, 1));
        add(createSpacer(), cc.xy(4, 1));
        add(italicButton, cc.xy(5, 1));
        add(createSpacer(), cc.xy(6, 1));
        add(numberedListButton, cc.xy(7, 1));
        add(createSpacer(), cc.xy(8, 1));
        add(bulletListButton, cc.xy(9, 1));
        add(createSeparatorPanel(), cc.xy(10, 1));
        add(linkButton, cc.xy(11, 1));
        add(createSpacer(), cc.xy(12, 1));
        add(imageButton, cc.xy(13, 1));
    }

    /**
     * Inner (non-static) class so it can read paragraphComboBox to find the current selection.
     */
    private class HeadingCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Heading values are rendered by their descriptor name. A null value, such as an empty
            // selection, goes straight to the default rendering.
            if(value != null) {
                Heading heading = (Heading) value;
                HeadingDescriptor descriptor = HeadingDescriptor.get(heading);
                super.getListCellRendererComponent(list, descriptor.getName(), index, isSelected, cellHasFocus);
                // Bolds only the entry that is the current selection; identity comparison works
                // because Heading values are enum constants.
                FontUtil.setBold(this, value == paragraphComboBox.getSelectedItem());
                return this;
            }
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * These getters are the only way to reach the controls, so event handling lives wholly in the
     * caller.
     */
    public JComboBox<Heading> getParagraphComboBox() {
        return paragraphComboBox;
    }

    public LocalizedButton getBoldButton() {
        return boldButton;
    }

    public LocalizedButton getItalicButton() {
        return italicButton;
    }

    public LocalizedButton getNumberedListButton() {
        return numberedListButton;
    }

    public LocalizedButton getBulletListButton() {
        return bulletListButton;
    }

    public LocalizedButton getLinkButton() {
        return linkButton;
    }

    public LocalizedButton getImageButton() {
        return imageButton;
    }

    /**
     * Builds a new form on each call because a Swing component can sit in only one container, and
     * the toolbar needs two separators. The form holds a strut, an 18 VerticalSeparator and a
     * second strut, each strut being 12 passed through ScalingUtil.int_SC.
     */
    private static Component createSeparatorPanel() {
        LocalizedForm form = new LocalizedForm(STRINGS[0], STRINGS[2], false);
        form.setOpaque(false);
        form.add(Box.createHorizontalStrut(ScalingUtil.int_SC(12)), STRINGS[12]);
        form.add(new VerticalSeparator(18), STRINGS[3]);
        form.add(Box.createHorizontalStrut(ScalingUtil.int_SC(12)), STRINGS[11]);
        return form;
    }

    /**
     * A new strut on each call, for the same single-parent reason as the separator panel.
     */
    private static Component createSpacer() {
        return Box.createHorizontalStrut(ScalingUtil.int_SC(12));
    }
}
