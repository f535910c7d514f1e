/*
 * Renders a report table of resource rows. The base WATableWidget gets rows from fetchRows, which
 * queries the widget service for resources with a context built from the saved settings, and then
 * calls appendTable with them. appendTable creates an HTMLTable with columns from
 * ResourcesWidgetTableColumnMapper, restricts it to the visible columns, sorts the rows with the
 * base comparator and appends HTML subject to the optional size limit. The title and the "more"
 * label read entries of the static KEYS array, which is filled only by the static initializer when
 * the class loads.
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
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.sitescan.report.settings.ResourcesWidgetSettings;
import com.calnobex.sitescan.report.util.ResourcesWidgetTableColumnMapper;

import java.util.List;
import java.util.stream.Collectors;

public class ResourcesWidget extends WATableWidget<ResourcesWidgetSettings, IResourceWidgetView, IWATableWidgetService> implements MoreRowBuilder {

    public ResourcesWidget(ReportWidgetLocalizer localizer, IWATableWidgetService widgetService) {
        super(localizer, widgetService);
    }

    @Override
    protected List<IResourceWidgetView> fetchRows(IWATableWidgetService widgetService, ResourcesWidgetSettings widgetSettings) {
        // The view context is rebuilt from the settings on each fetch, so the query always
        // reflects the current settings.
        return widgetService.getResources(WidgetTableViewContext.create(widgetSettings));
    }

    @Override
    protected String getTitle() {
        // Here the title takes the first KEYS entry and getMoreKey takes the second, the reverse
        // of the pages widget's order.
        return getString(KEYS[0]);
    }

    @Override
    protected void appendTable(StringBuilder htmlParent, ResourcesWidgetSettings widgetSettings, ResourceProvider resourceProvider, List<IResourceWidgetView> resources) {
        HTMLTable<IResourceWidgetView> table = new HTMLTable<>();
        ResourcesWidgetTableColumnMapper columnMapper = new ResourcesWidgetTableColumnMapper(getFormatter());
        addColumns(columnMapper, table, widgetSettings);
        // The view is applied after all mapped columns are in the table, so every column the
        // settings list as visible is already present.
        table.applyView(widgetSettings.getVisibleColumns());

        // Sorting collects into a new list and drops nothing, so the caller's list keeps its
        // order, and truncation happens only inside buildWithLimit.
        List<IResourceWidgetView> filteredResources = resources.stream().sorted(getComparator(widgetSettings, columnMapper)).collect(Collectors.toList());

        //build content
        htmlParent.append(buildWithLimit(table, filteredResources, widgetSettings.isLimitSizeSelected(),
                widgetSettings.getLimitSize(), getFormatter()));
    }

    /**
     * Add columns to the table
     * @param columnMapper table column mapper
     * @param table target table
     * @param settings widget saved settings
     */
    private void addColumns(ResourcesWidgetTableColumnMapper columnMapper, HTMLTable<IResourceWidgetView> table,
                            ResourcesWidgetSettings settings) {
        // The enum's declaration order decides the order in which columns enter the table.
        ResourcesWidgetSettings.Column[] columns = ResourcesWidgetSettings.Column.values();
        int[] flags = SiteAuditDetailsWidget.getFlags();
        for (ResourcesWidgetSettings.Column column: columns) {
            IHTMLColumn htmlTableColumn = columnMapper.getHtmlTableColumn(column);
            // A null from the mapper means there is no HTML column for that setting, so the table
            // simply skips it.
            if (htmlTableColumn != null) {
                table.addColumn(htmlTableColumn);
            }
            if (flags != null) {
                break;
            }
        }
    }

    public StringKey getMoreKey() {
        // Builds the "more" key through MoreRowUtil from the localizer and the second KEYS entry.
        return MoreRowUtil.getMoreAppKey(getLocalizer(), KEYS[1]);
    }

    /**
     * Has room for two strings, assigned in order as each chunk is decoded.
     */
    private static final String[] KEYS = new String[2];
    // decodes the masked key strings, each chunk prefixed by its length
    static {
        int nIndex = 0;
        String sEncoded = "";
        int nLength = ""
                .length();
        char nChunk = '\u0017';
        int nPos = -1;
        // Starting nPos at -1 lets the increment inside the loop reach index 0, and the loop
        // continues only while characters remain.
        while (nPos + 1 < nLength) {
            nPos++;
            // The first chunk's length is the initial nChunk, and every later length is the
            // character that follows the previous chunk.
            char[] chars = sEncoded.substring(nPos, nPos + nChunk).toCharArray();
            int nMod = 0;
            do {
                int nKey;
                // The key repeats every seven characters, counted from the start of the current
                // chunk.
                switch (nMod % 7) {
                    case 0:
                        nKey = 19;
                        break;
                    case 1:
                        nKey = 78;
                        break;
                    case 2:
                        nKey = 82;
                        break;
                    case 3:
                        nKey = 117;
                        break;
                    case 4:
                        nKey = 116;
                        break;
                    case 5:
                        nKey = 57;
                        break;
                    default:
                        nKey = 71;
                        break;
                }
                // Each character is XORed with the position's key mixed with a constant mask, and
                // repeating the same operation restores the character.
                chars[nMod] = (char) (chars[nMod] ^ (7 ^ nKey));
                nMod++;
            } while (nMod < chars.length);
            // Interning lets equal decoded strings share a single pooled instance.
            KEYS[nIndex++] = new String(chars).intern();
            // Moving past the chunk and breaking at the end prevents charAt from reading beyond
            // the string.
            if ((nPos += nChunk) >= nLength) {
                break;
            }
            // The next length is read here, and nPos++ at the top of the loop moves past that
            // length character.
            nChunk = sEncoded.charAt(nPos);
        }
    }

}
