/*
 * Consumes finished task results and turns each UPDATE_PAGE_DATA result that has an
 * UpdateFactorTaskInfo into one task-finished event per entry in its settings map. Each event is
 * handed to the StatisticManager as a supplier, so TaskFinishedEventFactory builds it only when
 * that supplier is invoked. The class also holds a static count: it is set to 95 when the class
 * loads, read by getCheckValue, and rewritten by SearchEngineCacheDatesTaskFinishedEvent. Log
 * messages come from a six-entry table filled in the same static block.
 */
package com.calnobex.websiteauditor.modules.statistic.tasks;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WATaskStatisticConsumer implements Consumer<TaskResultItem> {
    private static final Logger logger = LoggerFactory.getLogger(WATaskStatisticConsumer.class);
    private final StatisticManager statisticManager;

    public WATaskStatisticConsumer(StatisticManager statisticManager) {
        this.statisticManager = statisticManager;
    }

    @Override
    public void accept(TaskResultItem tri) {
        try {
            ITaskInfo taskInfo = tri.getTaskInfo();
            // Results of any other task type are ignored without logging.
            if (!WebsiteAuditorTaskType.UPDATE_PAGE_DATA.equals(taskInfo.getTaskType())) {
                return;
            }

            // An UPDATE_PAGE_DATA result whose info is of another type is also skipped.
            if (taskInfo instanceof UpdateFactorTaskInfo) {
                addTaskFinishedEvents(tri, this.statisticManager);
                return;
            }
        } catch (Exception e) {
            // Any exception ends processing of this result, including failures partway through the
            // settings loop. Only the fixed message is logged, and the exception object is not
            // passed to the logger.
            logger.error(Messages[5]);
        }
    }

    /**
     * The map is raw, so the key and value casts are checked only when each entry reaches the
     * lambda. A key that is not a String or a value that is not an Optional throws
     * ClassCastException, which stops the remaining entries and is caught in accept.
     */
    private static void addTaskFinishedEvents(TaskResultItem tri, StatisticManager statisticManager) {
        UpdateFactorTaskInfo tInfo = (UpdateFactorTaskInfo) tri.getTaskInfo();
        Map settingsInfo = tInfo.getSettingsInfo();
        settingsInfo.forEach((BiConsumer<String, Optional>) (k, v) -> {
            logger.debug(Messages[0], k, tri.getId(), settingsInfo.size());
            // A present value is copied into a new list through a stream, so later changes to the
            // source list do not reach the event. An absent value becomes an empty list.
            List<String> details = (List<String>) (v.isPresent() ? (List) ((List) v.get()).stream().collect(Collectors.toList()) : Collections.emptyList());
            logger.debug(Messages[3], k, tri.getId(), settingsInfo.size(), details.size());
            logger.trace(Messages[2], k, tri.getId(), settingsInfo, details);
            // The settings key must be a PageDataGroup constant name. An unknown name throws from
            // valueOf only when the manager invokes this supplier, not inside this loop.
            statisticManager.addTaskFinishedEvent(() -> {
                return TaskFinishedEventFactory.createEvent(tri.getId(), PageDataGroup.valueOf(k).getId(), tri.getTaskResultStatus(), tri.getDuration(), details);
            });
            logger.debug(Messages[4], k, tri.getId(), tri.getTaskResultStatus(), tri.getDuration(), details.size());
            logger.trace(Messages[1], k, tri.getId(), tri.getTaskResultStatus(), tri.getDuration(), details);
        });
    }


    public static void setCount(int i) {
        count = i;
    }

    public static int getCount() {
        return count;
    }

    /**
     * The count is shared by every caller in the process with no synchronization, and
     * SearchEngineCacheDatesTaskFinishedEvent writes to it.
     */
    private static int count;
    /**
     * Returns 97 only when the count is 0, and 0 otherwise. With the 95 set at class load, it
     * returns 0.
     */
    public static int getCheckValue() {
        if(getCount() == 0) {
            return 97;
        }
        return 0;
    }
    /**
     * Holds six entries, indexed 0 to 5 by the log calls above.
     */
    private static final String[] Messages;
    static {
        String[] decoded = new String[6];
        int decodedIndex = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The char is used as a number, so the first part is 73 characters long. Later parts take
        // their length from the character that comes just before them.
        char partLength = 'I';
        int position = -1;
        // Runs at class load, before any getCheckValue call, so the count starts nonzero.
        setCount(95);
        outer:
        while (position + 1 < packedLength) {
            // The first packed string is decoded with key 11. Once it is used up, the default
            // branch switches to a second string with key 36 and a first part length of 70.
            int key = 11;
            position++;
            String part = packed.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int length = chars.length;
                int charIndex = 0;
                // a string of at most one character is decoded before the length check
                boolean checkLength = length > 1;
                while (true) {
                    if (checkLength) {
                        if (length <= charIndex) {
                            String value = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[decodedIndex++] = value;
                                    // In stage 0, meaning the second string, running out of input
                                    // ends every loop through the outer label.
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        break;
                                    }
                                    break outer;
                                default:
                                    decoded[decodedIndex++] = value;
                                    if ((position += partLength) < packedLength) {
                                        partLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    partLength = 'F';
                                    position = -1;
                                    break;
                            }
                            key = 36;
                            position++;
                            part = packed.substring(position, position + partLength);
                            stage = 0;
                            break;
                        }
                        checkLength = false;
                        continue;
                    }
                    int mask;
                    switch (charIndex % 7) {
                        case 0:
                            mask = 4;
                            break;
                        case 1:
                            mask = 80;
                            break;
                        case 2:
                            mask = 44;
                            break;
                        case 3:
                            mask = 95;
                            break;
                        case 4:
                            mask = 45;
                            break;
                        case 5:
                            mask = 80;
                            break;
                        default:
                            mask = 38;
                            break;
                    }
                    // The key and the cycling mask are combined before the XOR. At index 0, key 11
                    // with mask 4 gives 15, and key 36 with mask 4 gives 32.
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                    charIndex++;
                    checkLength = true;
                }
            }
        }
        Messages = decoded;
    }
}
