/*
 * Renders a report table of page rows. The base WATableWidget obtains rows through fetchRows,
 * which asks the widget service for pages using a view context built from the saved settings, and
 * then passes them to appendTable. appendTable builds an HTMLTable with columns from
 * PageWidgetTableColumnMapper, narrows it to the settings' visible columns, sorts the rows with
 * the base comparator and appends HTML limited by the optional size cap. The title and the "more"
 * label both read entries of the static KEYS array, which only the static initializer writes, once
 * at class load.
 */
package com.calnobex.sitescan.report.widget;

import com.calnobex.commons.application.modules.factors.util.MoreRowBuilder;
import com.calnobex.commons.application.modules.factors.util.MoreRowUtil;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.report.service.IWATableWidgetService;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.settings.PagesWidgetSettings;
import com.calnobex.sitescan.report.util.PageWidgetTableColumnMapper;

import java.util.List;
import java.util.stream.Collectors;

public class PagesWidget extends WATableWidget<PagesWidgetSettings, IPageWidgetView, IWATableWidgetService> implements MoreRowBuilder {

    public PagesWidget(ReportWidgetLocalizer localizer, IWATableWidgetService widgetService) {
        super(localizer, widgetService);
    }

    @Override
    protected List<IPageWidgetView> fetchRows(IWATableWidgetService widgetService, PagesWidgetSettings widgetSettings) {
        // A new context is created from the settings on every call, so a change to the settings is
        // seen on the next fetch.
        return widgetService.getPages(WidgetTableViewContext.create(widgetSettings));
    }

    @Override
    protected String getTitle() {
        // The title uses the second KEYS entry and getMoreKey uses the first, so swapping the
        // indexes swaps the two labels.
        return getString(KEYS[1]);
    }

    @Override
    protected void appendTable(StringBuilder htmlParent, PagesWidgetSettings widgetSettings, ResourceProvider resourceProvider, List<IPageWidgetView> pages) {
        HTMLTable<IPageWidgetView> table = new HTMLTable<>();

        PageWidgetTableColumnMapper columnMapper = new PageWidgetTableColumnMapper(getFormatter());
        addColumns(columnMapper, table, widgetSettings);
        // applyView runs only after addColumns has finished, so the visible-column selection is
        // applied to the full mapped set.
        table.applyView(widgetSettings.getVisibleColumns());

        //sort pages
        List<IPageWidgetView> filteredPages = pages.stream().sorted(getComparator(widgetSettings, columnMapper)).collect(Collectors.toList());

        //build content
        htmlParent.append(buildWithLimit(table, filteredPages, widgetSettings.isLimitSizeSelected(),
                widgetSettings.getLimitSize(), getFormatter()));
    }

    /**
     * Add columns to the table
     * @param columnMapper column mapper
     * @param table build table
     * @param settings widget saved settings
     */
    private void addColumns(PageWidgetTableColumnMapper columnMapper, HTMLTable<IPageWidgetView> table, PagesWidgetSettings settings) {
        // values() returns the enum constants in declaration order, which sets the order in which
        // columns are added.
        PagesWidgetSettings.Column[] columns = PagesWidgetSettings.Column.values();
        int[] flags = SiteAuditDetailsWidget.getFlags();
        for (PagesWidgetSettings.Column column: columns) {
            IHTMLColumn htmlTableColumn = columnMapper.getHtmlTableColumn(column);
            // When the mapper has no HTML column for a setting column, it returns null, and that
            // column is left out of the table.
            if (htmlTableColumn != null) {
                table.addColumn(htmlTableColumn);
            }
            if (flags != null) {
                break;
            }
        }
    }

    public StringKey getMoreKey() {
        // Delegates to MoreRowUtil with the widget's localizer and the first KEYS entry.
        return MoreRowUtil.getMoreAppKey(getLocalizer(), KEYS[0]);
    }

    /**
     * Holds two entries, written by an index that advances once per decoded chunk.
     */
    private static final String[] KEYS = new String[2];
    // decodes the masked key strings, each chunk prefixed by its length
    static {
        int nIndex = 0;
        String sEncoded = "";
        int nLength = ""
                .length();
        char nChunk = '\u001e';
        int nPos = -1;
        // nPos starts at -1, so the first increment lands on index 0, and the loop runs only while
        // characters remain past the current position.
        while (nPos + 1 < nLength) {
            nPos++;
            // The first chunk length comes from the initial value of nChunk, and each later one is
            // read from the character just after the previous chunk.
            char[] chars = sEncoded.substring(nPos, nPos + nChunk).toCharArray();
            int nMod = 0;
            do {
                int nKey;
                // The per-character key cycles through seven values by position within the chunk
                // and restarts at zero for each chunk.
                switch (nMod % 7) {
                    case 0:
                        nKey = 108;
                        break;
                    case 1:
                        nKey = 38;
                        break;
                    case 2:
                        nKey = 23;
                        break;
                    case 3:
                        nKey = 69;
                        break;
                    case 4:
                        nKey = 90;
                        break;
                    case 5:
                        nKey = 36;
                        break;
                    default:
                        nKey = 101;
                        break;
                }
                // Each character is XORed with the cycling key combined with a fixed constant, and
                // applying the same XOR mask again restores the input.
                chars[nMod] = (char) (chars[nMod] ^ (92 ^ nKey));
                nMod++;
            } while (nMod < chars.length);
            // intern() makes decoded strings with equal content share one instance.
            KEYS[nIndex++] = new String(chars).intern();
            // The loop stops once the position reaches the end, which keeps the charAt call below
            // within bounds.
            if ((nPos += nChunk) >= nLength) {
                break;
            }
            // The character after a chunk gives the length of the next chunk, and the loop's
            // nPos++ then steps over it.
            nChunk = sEncoded.charAt(nPos);
        }
    }

}
