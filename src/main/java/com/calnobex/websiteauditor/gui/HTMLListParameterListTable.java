/*
 * Base for a table that lists a page's HTML elements of one kind, one element per row. The
 * constructor builds an empty model, lets the subclass add its columns through initColumns and
 * name the starting columns through fillColumnsProperties, then applies that view. Subclasses call
 * addMainColumn from initColumns to get the element-text column. setData stores the keyword
 * phrases in a field that the main column's renderer reads each time a cell is painted.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The elements of one kind that a page holds (its bold texts, its links, ...), one a row; the main
 * column shows each element's text with the page's keywords in bold.
 */
public abstract class HTMLListParameterListTable<T extends HTMLElement> extends CustomizableTable<T> {

    private static boolean flagSet;

    static {
        if (!isFlagSet()) {
            flagSet = true;
        }
    }

    private Collection<String> keywordPhrases = Collections.emptySet();
    private String tableName;

    protected HTMLListParameterListTable() {
        this(null);
    }

    protected HTMLListParameterListTable(Controller controller) {
        super(new CustomizibleTableModel<>());
        // initColumns is called during this constructor, before a subclass's own field
        // initialisers run, so a subclass's initColumns must not rely on its instance fields.
        initColumns();
        List<IColumnsProperty> columnsProperties = new ArrayList<>();
        fillColumnsProperties(columnsProperties);
        applyView(new WorkspaceImpl(columnsProperties, true, null, true, null));
    }

    public static boolean isFlagSet() {
        return flagSet;
    }

    protected abstract void initColumns();

    /**
     * The columns the table shows at first, in their order.
     */
    protected abstract void fillColumnsProperties(List<IColumnsProperty> columnsProperties);

    protected void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Adds the column of the elements' texts.
     */
    protected TableColumn addMainColumn(String headerKey) {
        TableColumn column = addColumn(new FieldTableColumn<>(new CalculatedStringField<T>(headerKey) {
            @Override
            public String getObject(T element) {
                return element.getRawStringParameterValue();
            }
        }, new WebsiteAuditorStringKey(headerKey)));
        column.setCellRenderer(new KeywordHighlightRenderer());
        return column;
    }

    public void setData(HTMLElementInfo<T> elementInfo) {
        setData(elementInfo, Collections.emptySet());
    }

    /**
     * Shows the elements, with the keyword phrases in bold.
     */
    public void setData(HTMLElementInfo<T> elementInfo, Collection<String> keywordPhrases) {
        // A null collection becomes the empty set so the renderer's loop needs no null check. The
        // reference is kept as given, so later changes to it show when cells are next painted.
        this.keywordPhrases = keywordPhrases == null ? Collections.emptySet() : keywordPhrases;
        // A null element info clears the table.
        getModel().setData(elementInfo == null ? Collections.emptyList() : elementInfo.getHtmlElements());
    }

    private class KeywordHighlightRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            return super.getTableCellRendererComponent(table, highlight(value == null ? "" : value.toString()),
                    isSelected, hasFocus, row, column);
        }

        private String highlight(String text) {
            // The text is escaped first because the result is shown as HTML; without this, markup
            // in an element's text would be interpreted instead of shown.
            String html = escape(text);
            for (String phrase : keywordPhrases) {
                if (phrase == null || phrase.trim().isEmpty()) {
                    continue;
                }
                // The phrase is escaped the same way so it matches the escaped text, and quoted so
                // regex characters match literally; (?i) makes the match ignore case. For example,
                // the phrase "SEO tips" on the text "Best seo Tips" gives "Best <b>seo Tips</b>":
                // $0 keeps the text's own case.
                Matcher matcher = Pattern.compile("(?i)" + Pattern.quote(escape(phrase.toLowerCase(Locale.ROOT)))).matcher(html);
                html = matcher.replaceAll("<b>$0</b>");
            }
            return "<html>" + html + "</html>";
        }

        private String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
