package com.calnobex.commons.gui.renderers;

import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;

import java.text.NumberFormat;

/**
 * Shows a traffic rank.
 */
public final class AlexaRankTableCellRenderer {

    private AlexaRankTableCellRenderer() {
    }

    /**
     * @return the rank with grouped digits; empty where there is none
     */
    public static String getAlexaRankStr(AlexaPopularityResult result) {
        return result == null || result.getRank() <= 0 ? "" : NumberFormat.getIntegerInstance().format(result.getRank());
    }
}
