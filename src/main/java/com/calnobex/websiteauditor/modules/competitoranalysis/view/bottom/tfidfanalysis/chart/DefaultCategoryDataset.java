package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

/** The table of values (rows: series, columns: terms) the TF-IDF chart's datasets hold. */
class DefaultCategoryDataset extends org.jfree.data.category.DefaultCategoryDataset {
    private static final long serialVersionUID = 1L;
}
