/*
 * Builds a filter form with two checkbox-and-text-field pairs, one to include pages and one to
 * exclude them, plus a tag editor. Each text field is enabled only while its checkbox is selected.
 * The setters load a flag and a list into a pair, and the getters split the field text back into a
 * list on spaces. All captions and keys come from a static string table that is filled once at
 * class load, before any instance is built.
 */
package com.calnobex.sitescan.modules.graph.view.filter;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class FilteredPagesFilterPanelView extends LocalizedForm {

    private JCheckBox includePagesCheckBox;
    private JTextField includePagesField;
    private JCheckBox excludePagesCheckBox;
    private JTextField excludePagesField;
    private TagsCollectorField tagsField;
    /**
     * Filled by the static initializer below and read at fixed indexes in the constructor.
     */
    private static final String[] STRINGS;

    // Decodes the encoded string table: length-prefixed segments, each char XOR-ed with a key and a 7-entry mask
    static {
        // Each pass of the loop fills the next of ten slots, so the two parts together must yield
        // at most ten segments.
        String[] strings = new String[10];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '9';
        int key = 115;
        boolean lastPart = false;
        // Starting at -1 lets the increment at the top of the loop land on index 0. Later
        // increments step past the one-char length prefix that follows each segment.
        int position = -1;
        while (true) {
            position++;
            // Math.min clamps both bounds, so a segment that runs past the end is cut short
            // instead of throwing.
            strings[count++] = decode(encoded.substring(Math.min(position, encoded.length()), Math.min(position + segmentLength, encoded.length())), key);
            position += segmentLength;
            if (position < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Switches once to the second part, which has its own first length and key. The mask
            // table stays the same.
            encoded = "";
            encodedLength = encoded.length();
            segmentLength = '-';
            position = -1;
            key = 56;
            lastPart = true;
        }
        STRINGS = strings;
    }

    private static String decode(String segment, int key) {
        int[] masks = {107, 63, 99, 71, 108, 91, 117};
        char[] chars = segment.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // For key 115, the first char is XOR-ed with 115 ^ 107 = 24. The mask cycles every
            // seven chars, and applying the same XOR twice restores the input.
            chars[i] = (char) (chars[i] ^ (key ^ masks[i % 7]));
        }
        return new String(chars).intern();
    }

    public FilteredPagesFilterPanelView() {
        super(STRINGS[3], STRINGS[1], false);

        includePagesCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(STRINGS[6]));
        // An action listener fires only on user clicks, not on setSelected, so
        // setIncludePagesFilter enables the field itself.
        includePagesCheckBox.addActionListener(e -> includePagesField.setEnabled(includePagesCheckBox.isSelected()));
        add(includePagesCheckBox, cc.xyw(1, 1, 2));

        includePagesField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(STRINGS[2]));
        includePagesField.setEnabled(false);
        add(includePagesField, cc.xy(2, 3));
        add(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(STRINGS[7])), cc.xy(2, 5));

        excludePagesCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(STRINGS[5]));
        // An item listener also fires when code calls setSelected and changes the state, so this
        // field follows the checkbox either way.
        excludePagesCheckBox.addItemListener(e -> excludePagesField.setEnabled(excludePagesCheckBox.isSelected()));
        add(excludePagesCheckBox, cc.xyw(1, 7, 2));

        excludePagesField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(STRINGS[0]));
        excludePagesField.setEnabled(false);
        add(excludePagesField, cc.xy(2, 9));
        add(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(STRINGS[4])), cc.xy(2, 11));

        add(ComponentFactory.boldLabel(STRINGS[8]), cc.xy(2, 13));
        this.tagsField = new TagsCollectorField(TagsCollectorField.Mode.EDIT, false);
        add(this.tagsField, cc.xy(2, 15));
        add(ComponentFactory.descriptionLabel(STRINGS[9]), cc.xy(2, 17));
    }

    public boolean isIncludePagesFilterSelected() {
        return includePagesCheckBox.isSelected();
    }

    public List<String> getIncludePagesFilter() {
        // Splits on the same space separator that join uses, so a list set through the setter
        // reads back as its space-separated tokens.
        return split(includePagesField.getText());
    }

    public void setIncludePagesFilter(boolean selected, List<String> urlsFilter) {
        includePagesCheckBox.setSelected(selected);
        // Set explicitly because setSelected does not trigger the action listener on the include
        // checkbox.
        includePagesField.setEnabled(selected);
        includePagesField.setText(join(urlsFilter));
    }

    public boolean isExcludePagesFilterSelected() {
        return excludePagesCheckBox.isSelected();
    }

    public List<String> getExcludePagesFilter() {
        return split(excludePagesField.getText());
    }

    public void setExcludePagesFilter(boolean selected, List<String> urlsFilter) {
        excludePagesCheckBox.setSelected(selected);
        excludePagesField.setEnabled(selected);
        excludePagesField.setText(join(urlsFilter));
    }

    private static String join(List<String> list) {
        return StringUtil.merge(list, ' ');
    }

    private static List<String> split(String text) {
        return StringUtil.split(text, ' ', false);
    }

    public void setTagFilter(List<String> tags) {
        this.tagsField.setTagsList(tags);
    }

    public List<String> getTagFilter() {
        return this.tagsField.getTagsList();
    }

    public void setProjectTagList(List<String> tags) {
        // Project tags go to a list in the tag field that is separate from the filter tags set by
        // setTagFilter.
        this.tagsField.setProjectTagsList(tags);
    }
}
