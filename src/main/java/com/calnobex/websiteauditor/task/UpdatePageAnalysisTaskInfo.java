/*
 * Describes a page analysis update task, tagged UPDATE_PAGE_ANALYSIS, holding the one page URL set
 * in the constructor.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.util.UnicodeURL;

public class UpdatePageAnalysisTaskInfo extends SimpleTaskInfo {

    private UnicodeURL page;

    public UpdatePageAnalysisTaskInfo(UnicodeURL page) {
        super(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS);
        this.page = page;
    }

    public UnicodeURL getPage() {
        return page;
    }
}
