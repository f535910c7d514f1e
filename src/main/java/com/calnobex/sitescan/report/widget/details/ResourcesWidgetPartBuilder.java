/*
 * Builds the resources section of a site-audit widget: a header with a counter, then an HTML table
 * of resources drawn by a PartWidgetHTMLTableVisitor. The fluent setters pass columns, storage,
 * sort direction and the order column to one table builder and return self for chaining.
 * applyDetailsLimit renders at most the given number of rows between two fixed fragments in
 * output. Text keys come from the static keys2 array, which the static initializer fills, and
 * RESOURCES_TEXT is taken from it.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourcesWidgetPartBuilder extends SiteAuditWidgetPartBuilder<ResourcesWidgetPartBuilder, ResourcesAuditResult> {
    public static final String RESOURCES_TEXT;
    /**
     * Owned per instance; the setters below configure it and applyDetailsLimit renders with it.
     */
    private WidgetTableBuilder<IResource, SiteAuditWidgetColumn> tableBuilder = new WidgetTableBuilder<>();

    public static ResourcesWidgetPartBuilder getNew(SiteAuditFactorType factorType) {
        return new ResourcesWidgetPartBuilder(factorType);
    }

    public ResourcesWidgetPartBuilder(SiteAuditFactorType factorType) {
        super(factorType);
        // The default constructor of the visitor produces styled cells, with row, column and field
        // markers.
        this.tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
    }

    @Override
    protected ResourcesAuditResult fetchResult() {
        // This result has status NOT_YET_CHECKED and an empty resource list.
        return new ResourcesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
    }

    @Override
    protected HeaderTextBuilder<ResourcesAuditResult> createHeaderTextBuilder() {
        // The lambda ignores resultType and reads getResultValue each time it runs, so the counter
        // reflects the result current at that moment.
        return HeaderTextCounterBuilder.getNew(this::getFormatter, this.getHeaderText(), (resultType) -> {
            return this.getResult().getResultValue();
        });
    }

    @Override
    protected void applyDetailsLimit(int limit) {
        this.output.append(keys2[3]);
        // The limit is passed straight to buildWithLimit; the label for the extra-rows line is
        // looked up through the localizer with keys2[0].
        this.output.append(this.tableBuilder.buildWithLimit(this.getResources(), limit, this.getFormatter(), WAMoreRowUtil.getMoreAppKey(this.getLocalizer(), keys2[0])));
        this.output.append(keys2[4]);
    }

    protected List<IResource> getResources() {
        return ((ResourcesAuditResult)this.getResult()).getResources();
    }

    /**
     * Protected so subclasses can supply another header key; the default is keys2[1].
     */
    protected String getHeaderText() {
        return keys2[1];
    }

    public ResourcesWidgetPartBuilder setColumns(SiteAuditWidgetColumn... columns) {
        // Arrays.asList wraps the varargs array as a fixed-size list, replacing any earlier
        // columns.
        this.tableBuilder.setColumns(Arrays.asList(columns));
        return this.self();
    }

    public ResourcesWidgetPartBuilder setStorage(WidgetColumnStorage<IResource, SiteAuditWidgetColumn> storage) {
        this.tableBuilder.setStorage(storage);
        return this.self();
    }

    public ResourcesWidgetPartBuilder setAsc(Boolean asc) {
        this.tableBuilder.setAsc(asc);
        return this.self();
    }

    public ResourcesWidgetPartBuilder setOrder(SiteAuditWidgetColumn orderColumn) {
        this.tableBuilder.setOrderColumn(orderColumn);
        return this.self();
    }

    private static final String[] keys2;

    static {
        // Decodes the string table, which is stored in two encoded parts.
        String[] decoded = new String[5];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // The first segment is 32 characters long; each later length is read from the encoded
        // text.
        char partLength = ' ';
        int offset = -1;
        int key = 53;
        boolean lastPart = false;

        while(true) {
            offset++;
            // Each pass XORs one segment with key ^ mask, where the mask cycles by position mod 7.
            // For example, position 3 gives mask 22, and 53 ^ 22 = 35.
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch(position % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 62;
                        break;
                    case 2:
                        mask = 22;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 110;
                        break;
                }

                chars[position] = (char)(chars[position] ^ (key ^ mask));
                position++;
            } while(position < chars.length);

            decoded[index++] = new String(chars).intern();
            // Moves past the segment; if input remains, the character there gives the next
            // segment's length.
            if((offset += partLength) < encodedLength) {
                partLength = encoded.charAt(offset);
                continue;
            }

            if(lastPart) {
                break;
            }

            // This switch happens once, to the second part with key 117 and a first length of 20;
            // the following exhaustion ends the loop.
            encoded = "";
            encodedLength = "".length();
            partLength = '\u0014';
            offset = -1;
            key = 117;
            lastPart = true;
        }

        keys2 = decoded;
        // Set here, after keys2 is filled, so the constant is ready once class initialization
        // finishes.
        RESOURCES_TEXT = keys2[2];
    }
}
