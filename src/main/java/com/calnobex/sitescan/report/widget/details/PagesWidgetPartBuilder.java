package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builder of widget part that is based on a list of pages.
 */
public class PagesWidgetPartBuilder extends SiteAuditWidgetPartBuilder<PagesWidgetPartBuilder, PagesAuditResult> {

    /**
     * Table builder to construct table for pages list.
     */
    private WidgetTableBuilder<IPage, SiteAuditWidgetColumn> tableBuilder = new WidgetTableBuilder<>();

    /**
     * Returns new instance of builder used for building report widget.
     *
     * @param factorType factor type the builder is intended for
     */
    public static PagesWidgetPartBuilder getNew(SiteAuditFactorType factorType) {
        return new PagesWidgetPartBuilder(factorType);
    }

    public PagesWidgetPartBuilder(SiteAuditFactorType factorType) {
        super(factorType);
        tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
    }

    @Override
    protected PagesAuditResult fetchResult() {
        return new PagesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
    }

    @Override
    protected HeaderTextBuilder<PagesAuditResult> createHeaderTextBuilder() {
        return HeaderTextCounterBuilder.getNew(this::getFormatter,
            labels[1],
            r -> getResult().getResultValue()
        );
    }

    @Override
    protected void applyDetailsLimit(int limit) {
        this.output.append(labels[3]);
        this.output.append(
            tableBuilder.buildWithLimit(
                getPageList(),
                limit,
                getFormatter(),
                WAMoreRowUtil.getMoreAppKey(getLocalizer(), labels[2])
            )
        );
        this.output.append(labels[0]);
    }

    /**
     * Returns list of pages from result data.
     *
     * @return list of pages
     */
    protected List<IPage> getPageList() {
        return getResult().getPages();
    }

    /**
     * Sets columns to pages table.
     *
     * @param columns columns of the table
     * @return this builder
     */
    public PagesWidgetPartBuilder setColumns(SiteAuditWidgetColumn ... columns) {
        this.tableBuilder.setColumns(Arrays.asList(columns));
        return this.self();
    }

    /**
     * Sets storage of columns.
     *
     * @param storage column storage
     * @return this builder
     */
    public PagesWidgetPartBuilder setStorage(WidgetColumnStorage<IPage, SiteAuditWidgetColumn> storage) {
        this.tableBuilder.setStorage(storage);
        return this.self();
    }

    /**
     * Sets ascending state flag.
     *
     * @param asc whether the order is ascending
     * @return this builder
     */
    public PagesWidgetPartBuilder setAsc(Boolean asc) {
        this.tableBuilder.setAsc(asc);
        return this.self();
    }

    /**
     * Sets column used to order rows.
     *
     * @param orderColumn column to order by
     * @return this builder
     */
    public PagesWidgetPartBuilder setOrder(SiteAuditWidgetColumn orderColumn) {
        this.tableBuilder.setOrderColumn(orderColumn);
        return this.self();
    }

    private static final String[] labels;
    // Decodes the packed label strings: length-prefixed chunks, each XORed with a key and a positional mask.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int position = -1;
        int key = 68;
        boolean lastPart = false;
        for (;;) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 76; break;
                case 1:
                    mask = 61; break;
                case 2:
                    mask = 122; break;
                case 3:
                    mask = 24; break;
                case 4:
                    mask = 18; break;
                case 5:
                    mask = 66; break;

                default:
                    mask = 17; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u001c';
            position = -1;
            key = 124;
            lastPart = true;
        }
        labels = decoded;
    }
}
