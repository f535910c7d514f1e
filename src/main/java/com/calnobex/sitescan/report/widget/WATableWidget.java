package com.calnobex.sitescan.report.widget;

import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.factors.util.MoreRowBuilder;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;

import java.util.Comparator;
import java.util.List;

public abstract class WATableWidget<T extends TitledWidgetSettings, R, Service> extends AbstractTitleWidget<T> {

    private Service service;
    private static final String[] STRINGS;

    static {
        // Decodes the string table from two packed sources of length-prefixed chunks
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        int chunkLength = '\u001a';
        int position = -1;
        int key = 93;
        boolean lastSource = false;
        while (true) {
            position++;
            if (position < packedLength) {
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 116;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 57;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            }
            if (lastSource) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0007';
            position = -1;
            key = 1;
            lastSource = true;
        }
        STRINGS = decoded;
    }

    protected WATableWidget(ReportWidgetLocalizer localizer, Service service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected final void appendWidgetBody(StringBuilder result, T settings, ResourceProvider provider) throws Exception {
        List<R> records = fetchRows(service, settings);
        if (records.isEmpty()) {
            appendEmptyState(result);
            return;
        }
        appendTable(result, settings, provider, records);
    }

    protected abstract List<R> fetchRows(Service service, T settings);

    static <WC extends WidgetColumn, TS extends TableWidgetSettings<WC>, R> Comparator<R> getComparator(TS settings,
            WidgetColumnStorage<R, WC> widgetColumnStorage) {
        IHTMLColumn column = widgetColumnStorage.getHtmlTableColumn(settings.getSortingColumn());
        if (settings.isSortingAsc()) {
            return (r1, r2) -> column.compareRecord(r1, r2);
        }
        return (r1, r2) -> column.compareRecord(r2, r1);
    }


    protected void appendEmptyState(StringBuilder result) {
        result.append(STRINGS[0]);
        result.append(STRINGS[3]);
        result.append(getEmptyMessage());
        result.append(STRINGS[2]);
        result.append(STRINGS[1]);
    }

    protected String getEmptyMessage() {
        return getLocalizer().getNoData();
    }

    protected String getString(String key) {
        return super.getLocalizer().getAppString(key);
    }

    protected abstract void appendTable(StringBuilder result, T settings, ResourceProvider provider, List<R> records);

    /** The widget's own title, shown where the user gave none. */
    protected abstract String getTitle();

    @Override
    protected String getTitle(T settings) {
        String title = settings.getTitle();
        return title != null && !title.isEmpty() ? title : getTitle();
    }

    /**
     * The table of the rows (as they are ordered), cut to the limit where one is set; a cut table ends
     * with the "and N more" row of a widget that has one.
     */
    protected String buildWithLimit(HTMLTable<R> table, List<R> rows, boolean limitSelected, int limit, DataFormatter formatter) {
        boolean cut = limitSelected && limit < rows.size();
        table.setData(cut ? rows.subList(0, limit) : rows);
        StringBuilder html = new StringBuilder(table.generateHTML(new TableVisitor()));
        if (cut && this instanceof MoreRowBuilder) {
            html.append("<p class=\"more\">").append(((MoreRowBuilder) this).getMoreKey()
                    .createExtension(new StringKeyStorage.Fixed("count", formatter.format(rows.size() - limit))).getString())
                    .append("</p>\n");
        }
        return html.toString();
    }


    /** Writes the table as an HTML table, one row per record. */
    private static class TableVisitor implements HTMLTable.HTMLTableVisitor {
        @Override
        public void appendHeader(StringBuilder html) {
            html.append("<table class=\"widget-table\">\n");
        }

        @Override
        public void appendRowStart(StringBuilder html, int rowNumber, boolean odd) {
            html.append(odd ? "<tr class=\"odd\">" : "<tr>");
        }

        @Override
        public void appendCell(StringBuilder html, String field, String value, IHTMLColumn.Size size, IHTMLColumn.Align align,
                               int rowNumber, int columnNumber) {
            html.append("<td class=\"").append(DataFormatter.escape(field)).append("\">").append(value).append("</td>");
        }

        @Override
        public void appendRowFinish(StringBuilder html, int rowNumber, boolean odd) {
            html.append("</tr>\n");
        }

        @Override
        public void appendFooter(StringBuilder html) {
            html.append("</table>\n");
        }
    }
}
