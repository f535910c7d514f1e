package com.calnobex.websiteauditor.report.services;

import com.calnobex.websiteauditor.report.services.to.AnalyzeKeyword;
import com.calnobex.websiteauditor.report.services.to.KeywordUsage;

import java.util.Arrays;
import java.util.List;

/** The target keywords of a page report, and how each element of the page uses them. */
public interface IKeywordUsageWidgetService {

    /** The parts of the page whose keyword use the widget shows. */
    enum PageElement {
        PAGE,
        TITLE,
        META,
        BODY,
        IMAGES
    }

    /** Sample values, for the preview of a report template. */
    IKeywordUsageWidgetService IMITATIVE_OBJECT = new IKeywordUsageWidgetService() {
        @Override
        public List<AnalyzeKeyword> getAnalyzeKeywords() {
            return Arrays.asList(new AnalyzeKeyword("keyword one", 0.8, 12), new AnalyzeKeyword("keyword two", 0.5, 7),
                    new AnalyzeKeyword("keyword three", 0.2, 3));
        }

        @Override
        public KeywordUsage getKeywordUsage(String keyword, PageElement pageElement) {
            return new KeywordUsage(pageElement.ordinal() + 1, pageElement.ordinal() + 1.5);
        }
    };

    List<AnalyzeKeyword> getAnalyzeKeywords();

    KeywordUsage getKeywordUsage(String keyword, PageElement pageElement);
}
