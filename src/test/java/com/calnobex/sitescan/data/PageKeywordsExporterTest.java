/*
 * Builds an export template from text with one column name per line and exports two keyword
 * records through PageKeywordsExporter as CSV. The whole output is then compared with the expected
 * text.
 */
package com.calnobex.sitescan.data;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.data.Record;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.htmlparser.data.KeywordInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Exporting through an export template: the template's columns, in its order, for each record, as CSV. */
public class PageKeywordsExporterTest {

    /**
     * The second keyword holds a comma and quotes; CSV wraps it in quotes and doubles the inner
     * ones, so a,"b" becomes "a,""b""".
     */
    private final List<HTMLPageKeywordInfo> keywords = Arrays.asList(
            new HTMLPageKeywordInfo("seo", new KeywordInfo(KeywordCount.create(3, 5), 0.25)),
            new HTMLPageKeywordInfo("a,\"b\"", new KeywordInfo(KeywordCount.create(1, 1), 0.5)));

    private String export(String templateText) throws Exception {
        ExportTemplate template = new ExportTemplate((Record) null);
        template.setName("keywords");
        template.setTemplate(templateText);
        return new PageKeywordsExporter().export(keywords, new ExportSettings(ExportType.CSV, template), null);
    }

    @Test
    public void writesTheTemplatesColumnsInItsOrderForEachRecord() throws Exception {
        // Header Exact then Keyword, in template order; the unknown "no such column" line adds
        // nothing; each line, the last included, ends in CRLF.
        assertEquals("Exact,Keyword\r\n3,seo\r\n1,\"a,\"\"b\"\"\"\r\n", export("keywordInfo.count.exact\nKeyword\nno such column\n"));
    }

    @Test
    public void templateWithoutTextTakesEveryColumn() throws Exception {
        // With empty template text all five columns are written; only the header line is compared.
        assertEquals("Keyword,Query,Exact,Broad,TF", export("").split("\r\n")[0]);
    }
}
