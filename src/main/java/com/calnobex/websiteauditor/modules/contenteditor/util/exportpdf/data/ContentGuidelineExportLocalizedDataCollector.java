/*
 * Builds the report's labels, one for each data key, read from string keys of the form
 * "ContentGuideline." plus the key. For example, the frequentWords key reads
 * "ContentGuideline.frequentWords". The labels follow the same order as the data map.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.data;

import com.calnobex.commons.application.util.preparedreport.ReportLocalizedDataCollector;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.LinkedHashMap;
import java.util.Map;

/** The labels of the content guidelines report, in the program's language. */
public class ContentGuidelineExportLocalizedDataCollector implements ReportLocalizedDataCollector {

    @Override
    public Map<String, String> collect() {
        Map<String, String> labels = new LinkedHashMap<>();
        for (String name : new String[]{ContentGuidelineExportDataCollector.PAGE, ContentGuidelineExportDataCollector.SEARCH_ENGINE,
                ContentGuidelineExportDataCollector.KEYWORDS, ContentGuidelineExportDataCollector.FREQUENT_WORDS,
                ContentGuidelineExportDataCollector.COMPETITORS, ContentGuidelineExportDataCollector.TOPICS}) {
            labels.put(name, new WebsiteAuditorStringKey("ContentGuideline." + name).getString());
        }
        return labels;
    }
}
