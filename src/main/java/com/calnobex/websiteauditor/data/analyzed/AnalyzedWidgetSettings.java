/*
 * Holds three independent flags for the content editor's widgets, each read and written through a
 * plain getter and setter pair; no flag depends on another.
 */
package com.calnobex.websiteauditor.data.analyzed;

/**
 * Which of the content editor's guidance widgets of a page are shown unfolded in this session.
 */
public class AnalyzedWidgetSettings implements java.io.Serializable {

    /**
     * All three flags start true, so every widget is shown unfolded until its setter turns it off.
     */
    private boolean showBenchmarksWidget = true;
    private boolean showTopicsQuestionsWidget = true;
    private boolean showWordCloudWidget = true;

    public boolean isShowBenchmarksWidget() {
        return showBenchmarksWidget;
    }

    public void setShowBenchmarksWidget(boolean show) {
        this.showBenchmarksWidget = show;
    }

    public boolean isShowTopicsQuestionsWidget() {
        return showTopicsQuestionsWidget;
    }

    public void setShowTopicsQuestionsWidget(boolean show) {
        this.showTopicsQuestionsWidget = show;
    }

    public boolean isShowWordCloudWidget() {
        return showWordCloudWidget;
    }

    public void setShowWordCloudWidget(boolean show) {
        this.showWordCloudWidget = show;
    }
}
