package com.calnobex.auditcommon.report.util;

/**
 * What a details widget shows of each factor: whether correct factors are hidden, whether the
 * details, recommendations and competitors are shown, and how many details at most.
 *
 * @param <En> the factor type
 */
public interface WidgetDetailsSettings<En> {
    boolean isHideCorrect();

    boolean isShowDetails();

    int getLimitNumbersCount();

    boolean isShowRecommendation();

    boolean isShowCompetitors();
}
