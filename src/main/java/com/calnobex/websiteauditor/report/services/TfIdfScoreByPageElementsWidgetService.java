package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.websiteauditor.report.services.to.TfIdfElementScore;
import com.calnobex.websiteauditor.report.settings.PageElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The TF-IDF score of the page's target keywords in each of its elements. */
public interface TfIdfScoreByPageElementsWidgetService {

    /** Sample values, for the preview of a report template. */
    TfIdfScoreByPageElementsWidgetService IMITATIVE_OBJECT = elements -> {
        List<TfIdfElementScore> scores = new ArrayList<>();
        int i = 0;
        for (PageElement element : elements) {
            scores.add(new TfIdfElementScore(element, new ValuePercent(10 + i, 0.3)));
            i++;
        }
        return scores;
    };

    List<TfIdfElementScore> getTfIdfElementsScore(Collection<PageElement> elements);
}
