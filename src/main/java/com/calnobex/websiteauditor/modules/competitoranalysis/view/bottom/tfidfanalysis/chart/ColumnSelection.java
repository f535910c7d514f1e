package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

/** Tells which columns of the chart stand out: the one the mouse is over (highlighted, selected). */
interface ColumnSelection {

    /** @return whether the column's bars are drawn on a highlighted background */
    boolean isHighlighted(int column);

    /** @return whether the column's markers are drawn with the selected shape */
    boolean isSelected(int column);
}
