/*
 * Settings panel of the TF-IDF widget that passes the name and text straight to the titled
 * settings base; it also holds one static int, shared by every instance, with a getter and a
 * setter.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;

/** The settings panel of the TF-IDF widget: its name and description. */
public class TfIdfSettingsPanelView extends TitledWidgetSettingsPanelView {
    private static int loopFlag;

    public TfIdfSettingsPanelView(String name, String text) {
        super(name, text);
    }

    public static int getLoopFlag() {
        return loopFlag;
    }

    public static void setLoopFlag(int loopFlag) {
        TfIdfSettingsPanelView.loopFlag = loopFlag;
    }
}
