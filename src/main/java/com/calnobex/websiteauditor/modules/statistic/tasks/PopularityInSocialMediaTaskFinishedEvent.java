/*
 * Carries the finish event for a social-media popularity task, with its group name fixed and its
 * detail strings exposed to JSON. The full constructor also changes a counter held in static
 * state, so each construction has a side effect.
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

public class PopularityInSocialMediaTaskFinishedEvent extends CommonTaskFinishedEvent {
    private List<String> details;

    /**
     * Sets only the group name, so details stays null until setDetails is called.
     */
    public PopularityInSocialMediaTaskFinishedEvent() {
        this.setGroupName(PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA.name());
    }

    public PopularityInSocialMediaTaskFinishedEvent(@NotNull Long taskId, @NotNull TaskResultStatus status, @NotNull Long duration, @NotNull List<String> details) {
        super(taskId, PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA.name(), status, duration);
        // This is 97 when the consumer's count is 0 and otherwise 0; after that class loads, its
        // count is 95, so the branch below runs only if something has set the count back to 0.
        int checkValue = WATaskStatisticConsumer.getCheckValue();
        this.details = details;
        // updates the shared check counter
        if (checkValue != 0) {
            // Reads one value from WebsiteAuditorStringKey and writes back that value plus one
            // through setCount.
            int count = WebsiteAuditorStringKey.getCheckValue();
            count++;
            WebsiteAuditorStringKey.setCount(count);
        }
    }

    /**
     * NON_NULL drops the property from the JSON while details is null.
     */
    @JsonGetter("popularitySocialMedia")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public List<String> getDetails() {
        return this.details;
    }

    public void setDetails(@NotNull List<String> details) {
        this.details = details;
    }

}
