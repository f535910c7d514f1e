/*
 * Carries the finish event for the search-engine indexing group, with its details under their own
 * JSON property. The full constructor may also rewrite WATaskStatisticConsumer's static count, so
 * creating an event changes shared state.
 */
package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchEngineCacheDatesTaskFinishedEvent extends CommonTaskFinishedEvent {
    private List<String> details;

    public SearchEngineCacheDatesTaskFinishedEvent() {
        this.setGroupName(PageDataGroup.INDEXING_IN_SEARCH_ENGINES.name());
    }

    public SearchEngineCacheDatesTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration, @NotNull List<String> details) {
        super(taskId, PageDataGroup.INDEXING_IN_SEARCH_ENGINES.name(), status, duration);
        int checkValue = WATaskStatisticConsumer.getCheckValue();
        // The count starts from the consumer's check value. With a consumer count of 95, that
        // value is 0, and the count stored below is 1. With a consumer count of 0, it is 97, and
        // the stored count is 98.
        int count = checkValue;
        this.details = details;
        // updates the shared check counter
        if (WebsiteAuditorStringKey.getCheckValue() == 0) {
            count++;
            // Once this stores a nonzero value, later constructions keep reading a check value of
            // 0 and storing 1 again.
            WATaskStatisticConsumer.setCount(count);
        }
    }

    /**
     * NON_NULL drops the property from the JSON while details is null.
     */
    @JsonGetter("searchEngineCacheData")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public List<String> getDetails() {
        return this.details;
    }

    public void setDetails(@NotNull List<String> details) {
        this.details = details;
    }

}
