package com.calnobex.commons.application.modules.report.data;

/**
 * What a report template is made from, as the add-template wizard collects it: the report's pages, each ticked or
 * not, its colour scheme, title, and the texts of its introduction (summary) and final pages.
 */
public class ReportTemplateGeneratorSettings {
    public static final PageAnchor ANCHOR_PAGE_SUMMARY = new PageAnchor("summary");
    public static final PageAnchor ANCHOR_PAGE_FINAL = new PageAnchor("final");

    private final PageDescriptionRW[] pages;
    private String colorScheme;
    private String reportTitleText;
    private String summaryText = "";
    private String finalPageText = "";

    protected ReportTemplateGeneratorSettings(String reportTitleText, String colorScheme, PageDescriptionRW... pages) {
        this.reportTitleText = reportTitleText;
        this.colorScheme = colorScheme;
        this.pages = pages;
    }

    /** @return the report's pages, in their order */
    public PageDescriptionRW[] getAllPageDescriptions() {
        return pages;
    }

    /** @return the page of the anchor, or null where the report has none */
    public PageDescriptionRW findPage(PageAnchor anchor) {
        for (PageDescriptionRW page : pages) {
            if (page.getPageAnchor() == anchor) {
                return page;
            }
        }
        return null;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public String getReportTitleText() {
        return reportTitleText;
    }

    public void setReportTitleText(String reportTitleText) {
        this.reportTitleText = reportTitleText;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public String getFinalPageText() {
        return finalPageText;
    }

    public void setFinalPageText(String finalPageText) {
        this.finalPageText = finalPageText;
    }

    /** Names a page of a report; pages are found by their anchor, compared by identity. */
    public static class PageAnchor {
        private final String name;

        public PageAnchor(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A page of the report: its anchor and title, whether the report may go without it, and whether it holds it. */
    public static class PageDescriptionRW {
        private final PageAnchor pageAnchor;
        private final String title;
        private final boolean optional;
        private boolean selected;

        public PageDescriptionRW(PageAnchor pageAnchor, String title, boolean optional, boolean selected) {
            this.pageAnchor = pageAnchor;
            this.title = title;
            this.optional = optional;
            this.selected = selected;
        }

        public PageAnchor getPageAnchor() {
            return pageAnchor;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOptional() {
            return optional;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
