package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.TfIdfTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.modules.audit.data.HTMLCompetitorTagInfo;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountRenderer;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountTableColumn;
import com.calnobex.websiteauditor.modules.audit.views.table.HTMLElementKeywordsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class CompetitorsDataTable extends CustomizableTable<HTMLCompetitorTagInfo> {
    private static final String[] STRINGS;

    // Strings are stored encoded: each blob holds segments, each prefixed by its length char
    static {
        String[] strings = new String[7];
        int count = decodeSegments("", '<', 81, strings, 0);
        decodeSegments("", ':', 117, strings, count);
        STRINGS = strings;
    }

    private static int decodeSegments(String data, int firstLength, int key, String[] target, int count) {
        int segmentLength = firstLength;
        int position = -1;
        while (true) {
            position++;
            target[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + segmentLength, data.length())), key);
            position += segmentLength;
            if (position >= data.length()) {
                return count;
            }
            segmentLength = data.charAt(position);
        }
    }

    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int index = 0;
        // the first character is decoded before the length is checked
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
            index++;
        }
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 58;
            case 1:
                return 2;
            case 2:
                return 20;
            case 3:
                return 69;
            case 4:
                return 16;
            case 5:
                return 38;
            default:
                return 29;
        }
    }

    public CompetitorsDataTable(ProviderFinder providerFinder) {
        super(new CustomizibleTableModel());
        ClickableURLTableCellEditor editor = new ClickableURLTableCellEditor(providerFinder);
        setDefaultEditor(UnicodeURL.class, editor);
        final AppearingClickableURLTableCellRenderer renderer = new AppearingClickableURLTableCellRenderer(editor);
        setDefaultRenderer(UnicodeURL.class, renderer);
    }

    private void addColumns(final HTMLTag selectedTag, boolean showTagText) {
        TableColumn urlColumn = this.addColumn(new UrlColumn(new WebsiteAuditorStringKey(STRINGS[4]), ColumnType.URL));

        TableColumn wordsColumn = this.addColumn(new WordsColumn(new WebsiteAuditorStringKey(STRINGS[1]), ColumnType.NUMBER));

        TableColumn keywordCountColumn = this.addColumn(new KeywordCountColumn(new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[2]));
        keywordCountColumn.setCellRenderer(new KeywordCountRenderer());

        TableColumn tfIdfColumn = this.addColumn(new TfIdfColumn(new WebsiteAuditorStringKey(STRINGS[5]), ColumnType.NUMBER));
        tfIdfColumn.setCellRenderer(new TfIdfTableCellRenderer());

        TableColumn tagTextColumn = null;

        if(showTagText) {
            tagTextColumn = this.addColumn(new TagTextColumn(new WebsiteAuditorStringKey(STRINGS[6] + selectedTag.getTagName().toLowerCase(Locale.ENGLISH) + STRINGS[3])));
            tagTextColumn.setCellRenderer(new TagTextCellRenderer());
        }

        List columnsProperty = new ArrayList<>();
        columnsProperty.add(new ColumnsPropertyImpl((String) urlColumn.getIdentifier()));
        if(tagTextColumn != null) {
            columnsProperty.add(new ColumnsPropertyImpl((String) tagTextColumn.getIdentifier()));
        }
        columnsProperty.add(new ColumnsPropertyImpl((String) keywordCountColumn.getIdentifier()));
        columnsProperty.add(new ColumnsPropertyImpl((String) tfIdfColumn.getIdentifier()));
        columnsProperty.add(new ColumnsPropertyImpl((String) wordsColumn.getIdentifier()));

        this.applyView(new WorkspaceImpl(columnsProperty, true, null, true, null));

    }

    private static class TagTextCellRenderer extends DefaultTableCellRenderer {
        private static final String[] TEXTS = decodeSegments("", '\u000e', 56, new String[3]);
        private static final CachedLocalizedStringKey emptyValueKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(TEXTS[2]));

        private static String[] decodeSegments(String data, int firstLength, int key, String[] target) {
            int count = 0;
            int segmentLength = firstLength;
            int position = -1;
            while (true) {
                position++;
                target[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + segmentLength, data.length())), key);
                position += segmentLength;
                if (position >= data.length()) {
                    return target;
                }
                segmentLength = data.charAt(position);
            }
        }

        private static String decode(String text, int key) {
            char[] chars = text.toCharArray();
            int index = 0;
            // the first character is decoded before the length is checked
            while (index < chars.length) {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            }
            return new String(chars).intern();
        }

        private static int mask(int index) {
            switch (index % 7) {
                case 0:
                    return 65;
                case 1:
                    return 49;
                case 2:
                    return 11;
                case 3:
                    return 73;
                case 4:
                    return 65;
                case 5:
                    return 123;
                default:
                    return 53;
            }
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String valueString;
            int[] imp = HTMLElementKeywordsTable.getDecodeKey();
            if(StringUtil.isEmpty(value)) {
                valueString = emptyValueKey.getString();
                setEnabled(false);
            } else {
                valueString = TEXTS[1] + value + TEXTS[0];
                setEnabled(true);
                if(imp == null) {
                    valueString = emptyValueKey.getString();
                    setEnabled(false);
                }
            }
            return super.getTableCellRendererComponent(table, valueString, isSelected, hasFocus, row, column);
        }


    }

    public void setData(List<HTMLCompetitorTagInfo> tagInfos, HTMLTag selectedTag, boolean showTagText) {
        this.removeAllColumns();
        this.addColumns(selectedTag, showTagText);
        this.getCustomizibleTableModel().setData(tagInfos);
    }

    private class UrlColumn extends CalculatedTableColumn<HTMLCompetitorTagInfo, UnicodeURL> {
        public UrlColumn(StringKey stringKey, IColumnType type) {
            super(stringKey, type);
        }

        public Class<UnicodeURL> getColumnClass() {
            return UnicodeURL.class;
        }

        @Override
        public UnicodeURL getValueAt(HTMLCompetitorTagInfo observedObject) {
            return observedObject.getPage();
        }

        @Override
        public boolean isCellEditable(HTMLCompetitorTagInfo observedObject) {
            return true;
        }
    }

    private class KeywordCountColumn extends KeywordCountTableColumn<HTMLCompetitorTagInfo> {

        public KeywordCountColumn(StringKey stringKey, String localizationNamespace) {
            super(stringKey, localizationNamespace);
        }

        @Override
        public KeywordCount getValueAt(HTMLCompetitorTagInfo observedObject) {
            return observedObject.getKeywordCount();
        }
    }

    private class TfIdfColumn extends CalculatedTableColumn<HTMLCompetitorTagInfo, Double> {
        public TfIdfColumn(StringKey stringKey, IColumnType type) {
            super(stringKey, type);
        }

        @Override
        protected String toString(Double value) {
            return TfIdfTableCellRenderer.format(value);
        }

        public Class<Double> getColumnClass() {
            return Double.class;
        }

        @Override
        public Double getValueAt(HTMLCompetitorTagInfo observedObject) {
            return observedObject.getHtmlTagInfo().getTfIdf();
        }
    }

    private class TagTextColumn extends CalculatedTableColumn<HTMLCompetitorTagInfo, String> {
        public TagTextColumn(StringKey stringKey) {
            super(stringKey);
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(HTMLCompetitorTagInfo observedObject) {
            return observedObject.getTagText();
        }
    }

    private class WordsColumn extends CalculatedTableColumn<HTMLCompetitorTagInfo, Integer> {
        public WordsColumn(StringKey stringKey, IColumnType type) {
            super(stringKey, type);
        }

        public Class<Integer> getColumnClass() {
            return Integer.class;
        }

        @Override
        public Integer getValueAt(HTMLCompetitorTagInfo observedObject) {
            return observedObject.getHtmlTagInfo().getWords();
        }
    }
}
