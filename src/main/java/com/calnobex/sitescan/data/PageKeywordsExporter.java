/*
 * Supplies the column list for exporting a page's keywords: the keyword, the query, the exact and
 * broad counts, and the term frequency. Each column pairs a header with a value path and a field
 * type.
 */
package com.calnobex.sitescan.data;

import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;

import java.util.Arrays;
import java.util.List;

/** The exporter of the page export templates: a page's keywords with their counts and term frequency. */
public class PageKeywordsExporter extends AdvTemplateColumnsExporter<HTMLPageKeywordInfo> {

    public PageKeywordsExporter() {
        super("page", "keyword");
    }

    @Override
    public List<ExportColumn> getExportColumns(ExportSettings exportSettings) {
        // exportSettings is not read, so every export gets the same five columns in this order.
        // The value paths are plain strings, so a renamed property on a path such as
        // keywordInfo.count.exact is not caught when compiling. Arrays.asList returns a fixed-size
        // list, so callers cannot add or remove columns.
        return Arrays.asList(
                new ExportColumn("Keyword", "keyword", StringType.TYPE),
                new ExportColumn("Query", "query", StringType.TYPE),
                new ExportColumn("Exact", "keywordInfo.count.exact", IntegerType.TYPE),
                new ExportColumn("Broad", "keywordInfo.count.broad", IntegerType.TYPE),
                new ExportColumn("TF", "keywordInfo.tf", DoubleType.TYPE));
    }
}
