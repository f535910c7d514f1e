/*
 * Holds one page's name and colour string together with the dataset of its values. The tooltip
 * generator reads row 0 of that dataset and uses the name to find the page's order and cropped
 * label.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import org.jfree.data.category.CategoryDataset;

class PageSeries {

    private final String pageName;
    private final String color;
    private final CategoryDataset dataset;

    PageSeries(String pageName, String color, CategoryDataset dataset) {
        this.pageName = pageName;
        this.color = color;
        this.dataset = dataset;
    }

    public String getPageName() {
        return pageName;
    }

    public String getColor() {
        return color;
    }

    CategoryDataset getDataset() {
        return dataset;
    }
}
