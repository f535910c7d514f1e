package com.calnobex.sitescan.report.widget;

import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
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
        List<R> records = loadRecords(service, settings);
        if (records.isEmpty()) {
            appendEmptyState(result);
            return;
        }
        appendRecords(result, settings, provider, records);
    }

    protected abstract List<R> loadRecords(Service service, T settings);

    static <WC extends WidgetColumn, TS extends TableWidgetSettings<WC>, R> Comparator<R> createRecordComparator(TS settings,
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

    protected abstract String getEmptyMessage();

    protected String getLocalizedString(String key) {
        return super.getLocalizer().getAppString(key);
    }

    protected abstract void appendRecords(StringBuilder result, T settings, ResourceProvider provider, List<R> records);

}
