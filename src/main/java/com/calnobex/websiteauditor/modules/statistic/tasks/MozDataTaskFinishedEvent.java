package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import org.jetbrains.annotations.NotNull;

/** The usage event of an update of the pages' MOZ_PAGE_AUTHORITY data group that ended. */
public class MozDataTaskFinishedEvent extends CommonTaskFinishedEvent {

    public MozDataTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration) {
        super(taskId, PageDataGroup.MOZ_PAGE_AUTHORITY.name(), status, duration);
    }
}
