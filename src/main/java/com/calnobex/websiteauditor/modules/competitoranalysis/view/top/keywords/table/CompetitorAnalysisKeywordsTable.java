/*
 * Builds the TF-IDF keyword table from CompetitorAnalysisKeywordsData rows with nine columns, each
 * reading one value from the row. Column ids are TfIdfTableViewSettings constants, the same ones
 * CompetitorAnalysisKeywordsColumnGrouping sorts into its groups. Three kinds of column are used:
 * four plain ones from column, four TF-IDF ones from tfIdfColumn that format their numbers, and
 * one recommendation column that turns its value into localized text. Columns appear in the order
 * added.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.table;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.RecommendationDescription;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.TfIdfTableViewSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

/**
 * The terms of the analyzed page and its competitors: how many competitors use each, its TF-IDF over them
 * (min, average, max) and on the page, its occurrences, and what the page should do with it.
 */
public class CompetitorAnalysisKeywordsTable extends CustomizableTable<CompetitorAnalysisKeywordsData> {

    public CompetitorAnalysisKeywordsTable() {
        super(new CustomizibleTableModel<>());
        addColumn(column("TfIdfTable.Keyword", TfIdfTableViewSettings.KEYWORD, CompetitorAnalysisKeywordsData::getKeyword));
        addColumn(column("TfIdfTable.Competitors", TfIdfTableViewSettings.COMPETITORS, CompetitorAnalysisKeywordsData::getCompetitorsCount));
        // These three lambdas call getCompetitorsTfIdfStatistics, so every row needs a non-null
        // statistics object. The blank-on-null rule in tfIdfColumn covers only the number
        // returned.
        addColumn(tfIdfColumn("TfIdfTable.TfIdfMin", TfIdfTableViewSettings.TF_IDF_MIN, data -> data.getCompetitorsTfIdfStatistics().getMin()));
        addColumn(tfIdfColumn("TfIdfTable.TfIdfAvg", TfIdfTableViewSettings.TF_IDF_AVG, data -> data.getCompetitorsTfIdfStatistics().getAverage()));
        addColumn(tfIdfColumn("TfIdfTable.TfIdfMax", TfIdfTableViewSettings.TF_IDF_MAX, data -> data.getCompetitorsTfIdfStatistics().getMax()));
        addColumn(tfIdfColumn("TfIdfTable.TfIdfYourPage", TfIdfTableViewSettings.TF_IDF_YOUR_PAGE, CompetitorAnalysisKeywordsData::getYourPageTfIdf));
        addColumn(column("TfIdfTable.KeywordCountYourPage", TfIdfTableViewSettings.KEYWORD_COUNT_YOUR_PAGE, CompetitorAnalysisKeywordsData::getYourPageKeywordsCount));
        addColumn(column("TfIdfTable.KeywordCountAvg", TfIdfTableViewSettings.KEYWORD_COUNT_AVG, CompetitorAnalysisKeywordsData::getCompetitorsAvgKeywordsCount));
        addColumn(new CalculatedTableColumn<CompetitorAnalysisKeywordsData, Recommendation>(
                new WebsiteAuditorStringKey("TfIdfTable.Recommendation"), TfIdfTableViewSettings.RECOMMENDATION) {
            @Override
            public Recommendation getValueAt(CompetitorAnalysisKeywordsData row) {
                return row.getRecommendation();
            }

            @Override
            protected String toString(Recommendation value) {
                // A null recommendation shows as an empty cell. Otherwise
                // RecommendationDescription maps the value to a string key, whose localized text
                // is shown.
                return value == null ? "" : RecommendationDescription.getStringKey(value).getString();
            }
        });
    }

    /**
     * The header key and the column id are separate arguments here. The function runs each time a
     * cell value is read, and text comes from the superclass's default toString.
     */
    private static <V> CalculatedTableColumn<CompetitorAnalysisKeywordsData, V> column(String nameKey, String identifier,
                                                                                     Function<CompetitorAnalysisKeywordsData, V> value) {
        return new CalculatedTableColumn<CompetitorAnalysisKeywordsData, V>(new WebsiteAuditorStringKey(nameKey), identifier) {
            @Override
            public V getValueAt(CompetitorAnalysisKeywordsData row) {
                return value.apply(row);
            }
        };
    }

    /**
     * Same as column, except that toString formats the Double with FormatUtil.NUMBER_0_000_FORMAT
     * and turns null into an empty cell instead of passing it to the formatter.
     */
    private static CalculatedTableColumn<CompetitorAnalysisKeywordsData, Double> tfIdfColumn(String nameKey, String identifier,
                                                                                           Function<CompetitorAnalysisKeywordsData, Double> value) {
        return new CalculatedTableColumn<CompetitorAnalysisKeywordsData, Double>(new WebsiteAuditorStringKey(nameKey), identifier) {
            @Override
            public Double getValueAt(CompetitorAnalysisKeywordsData row) {
                return value.apply(row);
            }

            @Override
            protected String toString(Double value) {
                return value == null ? "" : FormatUtil.NUMBER_0_000_FORMAT.format(value);
            }
        };
    }
}
