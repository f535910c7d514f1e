package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import org.jetbrains.annotations.NotNull;

/** The usage event of an update of the pages' GOOGLE_ANALYTICS_DATA data group that ended. */
public class GoogleAnalyticsTaskFinishedEvent extends CommonTaskFinishedEvent {

    public GoogleAnalyticsTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration) {
        super(taskId, PageDataGroup.GOOGLE_ANALYTICS_DATA.name(), status, duration);
    }
}
