/*
 * Carries the finish event for the W3C validation group, storing the detail strings it is given
 * and showing them in JSON under their own property.
 */
package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class W3ValidationTaskFinishedEvent extends CommonTaskFinishedEvent {
    private List<String> details;

    /**
     * Sets only the group name; details stays null until setDetails is called.
     */
    public W3ValidationTaskFinishedEvent() {
        this.setGroupName(PageDataGroup.W3C_VALIDATION.name());
    }

    /**
     * Unlike the indexing and social-media events, this constructor touches no shared counter.
     */
    public W3ValidationTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration, @NotNull List<String> details) {
        super(taskId, PageDataGroup.W3C_VALIDATION.name(), status, duration);
        this.details = details;
    }

    /**
     * NON_NULL drops the property from the JSON while details is null.
     */
    @JsonGetter("w3cValidation")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public List<String> getDetails() {
        return this.details;
    }

    public void setDetails(@NotNull List<String> details) {
        this.details = details;
    }
}
