package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The card shown in place of a page's audit (content editor, TF-IDF, page report) while the page is re-analyzed. */
public class AuditTaskIsRunningPanelController extends TaskIsRunningPanelController {

    @Override
    protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
        return new TaskIsRunningPanelView(new WebsiteAuditorStringKey("AuditTaskIsRunning.title"),
                new WebsiteAuditorStringKey("AuditTaskIsRunning.text"));
    }
}
