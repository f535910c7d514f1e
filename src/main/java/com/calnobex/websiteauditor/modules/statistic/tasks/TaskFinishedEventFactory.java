/*
 * Maps a page-data group id to the matching task-finished event subclass, passing the task id,
 * status and duration through. Only the W3C validation, indexing and social-media groups receive
 * the detail list; the other groups drop it. An id that matches no group throws
 * IllegalArgumentException. The message starts with a prefix built once when the class loads.
 */
package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import java.util.List;

public class TaskFinishedEventFactory {
    /**
     * Used only as the start of the exception message for an unknown group id.
     */
    private static final String errorMessagePrefix;

    static {
        // Each character is XORed with 57 ^ mask, where the mask cycles through seven values by
        // index % 7. For example, index 0 uses mask 21 and key 44, index 1 uses mask 121 and key
        // 64, and index 7 starts the cycle again.
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        // a string of one character is decoded before the length check
        boolean checkLength = length != 1;
        // The flag alternates between two steps: when it is false, one character is transformed
        // and the index advances; when it is true, the loop stops once the index reaches the
        // length.
        while (true) {
            if (!checkLength) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (57 ^ mask));
                index++;
                checkLength = true;
                continue;
            }
            if (length <= index) {
                break;
            }
            checkLength = false;
        }
        // Interning returns the canonical pooled instance of the resulting text.
        errorMessagePrefix = new String(chars).intern();
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private TaskFinishedEventFactory() {
    }

    /**
     * Groups are compared by getId(), in the order written here. The first match wins, and falling
     * through every branch ends in the exception.
     */
    public static CommonTaskFinishedEvent createEvent(Long taskId, String groupId, TaskResultStatus status, Long duration, List<String> details) {
        if (PageDataGroup.PAGE_INFO.getId().equals(groupId)) {
            return createPageContentEvent(taskId, status, duration);
        } else if (PageDataGroup.W3C_VALIDATION.getId().equals(groupId)) {
            return createW3ValidationEvent(taskId, status, duration, details);
        } else if (PageDataGroup.GOOGLE_ANALYTICS_DATA.getId().equals(groupId)) {
            return createGoogleAnalyticsEvent(taskId, status, duration);
        } else if (PageDataGroup.ORGANIC_SEARCH.getId().equals(groupId)) {
            return createOrganicSearchEvent(taskId, status, duration);
        } else if (PageDataGroup.BACKLINK_DATA.getId().equals(groupId)) {
            return createBacklinkDataEvent(taskId, status, duration);
        } else if (PageDataGroup.PAGE_SPEED_DATA.getId().equals(groupId)) {
            return createPageSpeedDataEvent(taskId, status, duration);
        } else if (PageDataGroup.MOZ_PAGE_AUTHORITY.getId().equals(groupId)) {
            return createMozDataEvent(taskId, status, duration);
        } else if (PageDataGroup.INDEXING_IN_SEARCH_ENGINES.getId().equals(groupId)) {
            return createSearchEngineCacheDatesEvent(taskId, status, duration, details);
        } else if (PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA.getId().equals(groupId)) {
            return createPopularityInSocialMediaEvent(taskId, status, duration, details);
        } else {
            throw new IllegalArgumentException(errorMessagePrefix + groupId);
        }
    }

    /**
     * Each helper below only calls the matching constructor; helpers for groups without details
     * take no list.
     */
    private static PageContentTaskFinishedEvent createPageContentEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new PageContentTaskFinishedEvent(taskId, status, duration);
    }

    private static W3ValidationTaskFinishedEvent createW3ValidationEvent(Long taskId, TaskResultStatus status, Long duration, List<String> details) {
        return new W3ValidationTaskFinishedEvent(taskId, status, duration, details);
    }

    private static GoogleAnalyticsTaskFinishedEvent createGoogleAnalyticsEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new GoogleAnalyticsTaskFinishedEvent(taskId, status, duration);
    }

    private static OrganicSearchTaskFinishedEvent createOrganicSearchEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new OrganicSearchTaskFinishedEvent(taskId, status, duration);
    }

    private static BacklinkDataTaskFinishedEvent createBacklinkDataEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new BacklinkDataTaskFinishedEvent(taskId, status, duration);
    }

    private static PageSpeedDataTaskFinishedEvent createPageSpeedDataEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new PageSpeedDataTaskFinishedEvent(taskId, status, duration);
    }

    private static MozDataTaskFinishedEvent createMozDataEvent(Long taskId, TaskResultStatus status, Long duration) {
        return new MozDataTaskFinishedEvent(taskId, status, duration);
    }

    /**
     * This constructor also updates the consumer's static count, so every indexing event created
     * here has that side effect.
     */
    private static SearchEngineCacheDatesTaskFinishedEvent createSearchEngineCacheDatesEvent(Long taskId, TaskResultStatus status, Long duration, List<String> details) {
        return new SearchEngineCacheDatesTaskFinishedEvent(taskId, status, duration, details);
    }

    private static PopularityInSocialMediaTaskFinishedEvent createPopularityInSocialMediaEvent(Long taskId, TaskResultStatus status, Long duration, List<String> details) {
        return new PopularityInSocialMediaTaskFinishedEvent(taskId, status, duration, details);
    }
}
