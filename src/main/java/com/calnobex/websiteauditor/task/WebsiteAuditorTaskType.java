/*
 * Names the kinds of task the program's task manager runs, from a project rebuild to keyword map
 * updates.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

public enum WebsiteAuditorTaskType implements TaskType {
    REBUILD_PROJECT,
    UPDATE_PAGE_DATA,
    UPDATE_DOMAIN_DATA,
    UPDATE_PAGE_ANALYSIS,
    UPDATE_RESOURCE,
    CUSTOM_SEARCH,
    UPDATE_KEYWORD_MAP_DATA
}
