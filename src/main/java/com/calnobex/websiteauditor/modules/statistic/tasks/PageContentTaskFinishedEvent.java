package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import org.jetbrains.annotations.NotNull;

/** The usage event of an update of the pages' PAGE_INFO data group that ended. */
public class PageContentTaskFinishedEvent extends CommonTaskFinishedEvent {

    public PageContentTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration) {
        super(taskId, PageDataGroup.PAGE_INFO.name(), status, duration);
    }
}
