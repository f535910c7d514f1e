package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Date;

/** What the summary widget of a page report shows: the page, its keywords and how well it is optimized. */
public interface IPageAnalysisSummaryWidgetService {

    /** Sample values, for the preview of a report template. */
    IPageAnalysisSummaryWidgetService IMITATIVE_OBJECT = new IPageAnalysisSummaryWidgetService() {
        @Override
        public BinaryFile getPageThumbnail() {
            return null;
        }

        @Override
        public UnicodeURL getPageUrl() {
            try {
                return new UnicodeURL("http://www.example.com/");
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getPageTitle() {
            return "www.example.com";
        }

        @Override
        public double getOptimizationRate() {
            return 75;
        }

        @Override
        public double getTfIdfScore() {
            return 60;
        }

        @Override
        public int getErrorStatuesCount(Collection<PageAuditFactorType> factors) {
            return 3;
        }

        @Override
        public int getWarningStatuesCount(Collection<PageAuditFactorType> factors) {
            return 5;
        }

        @Override
        public int getInfoStatuesCount(Collection<PageAuditFactorType> factors) {
            return 2;
        }

        @Override
        public int getKeywordsCount() {
            return 4;
        }

        @Override
        public SearchEngineType getSearchEngineType() {
            return new SearchEngineType("Google");
        }

        @Override
        public Date getReportCreationDate() {
            return new Date();
        }
    };

    BinaryFile getPageThumbnail();

    UnicodeURL getPageUrl();

    String getPageTitle();

    /** @return the page's optimization rate (0 to 100), or -1 where the page was not audited */
    double getOptimizationRate();

    /** @return the page's TF-IDF score against its competitors (0 to 100), or -1 where there is none */
    double getTfIdfScore();

    int getErrorStatuesCount(Collection<PageAuditFactorType> factors);

    int getWarningStatuesCount(Collection<PageAuditFactorType> factors);

    int getInfoStatuesCount(Collection<PageAuditFactorType> factors);

    int getKeywordsCount();

    SearchEngineType getSearchEngineType();

    Date getReportCreationDate();
}
