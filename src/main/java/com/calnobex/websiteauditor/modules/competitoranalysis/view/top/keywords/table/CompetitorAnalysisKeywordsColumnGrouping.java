/*
 * Sorts the TF-IDF table's column ids, taken from TfIdfTableViewSettings, into two categories
 * whose header names are localized from fixed keys. TF_IDF is passed to the superclass at
 * construction. buildGroups fills the map it is given: seven ids go under TF_IDF and the two
 * keyword-count ids under OCCURRENCES.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.table;

import com.calnobex.commons.application.gui.ctable.column.CommonColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.TfIdfTableViewSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The TF-IDF table's columns in two groups: the terms' TF-IDF, and their occurrences. */
public class CompetitorAnalysisKeywordsColumnGrouping extends CommonColumnGrouping {

    enum Category implements IColumnCategory {
        TF_IDF("TfIdfTable.Group.TfIdf"),
        OCCURRENCES("TfIdfTable.Group.Occurrences");

        private final String key;

        Category(String key) {
            this.key = key;
        }

        @Override
        public StringKey getName() {
            // Each call creates a new key object from the stored key text.
            return new WebsiteAuditorStringKey(key);
        }
    }

    public CompetitorAnalysisKeywordsColumnGrouping() {
        super(Category.TF_IDF);
    }

    @Override
    protected void buildGroups(Map<IColumnCategory, List<String>> groupsToColumns) {
        // These ids must equal those the columns of CompetitorAnalysisKeywordsTable are created
        // with; both use the TfIdfTableViewSettings constants. A column whose id appears in
        // neither list belongs to no group here. Each list follows the order in which the table
        // adds the columns.
        groupsToColumns.put(Category.TF_IDF, Arrays.asList(TfIdfTableViewSettings.KEYWORD, TfIdfTableViewSettings.COMPETITORS,
                TfIdfTableViewSettings.TF_IDF_MIN, TfIdfTableViewSettings.TF_IDF_AVG, TfIdfTableViewSettings.TF_IDF_MAX,
                TfIdfTableViewSettings.TF_IDF_YOUR_PAGE, TfIdfTableViewSettings.RECOMMENDATION));
        groupsToColumns.put(Category.OCCURRENCES, Arrays.asList(TfIdfTableViewSettings.KEYWORD_COUNT_YOUR_PAGE,
                TfIdfTableViewSettings.KEYWORD_COUNT_AVG));
    }
}
