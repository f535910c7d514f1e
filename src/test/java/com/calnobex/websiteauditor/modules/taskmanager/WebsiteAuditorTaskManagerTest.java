/*
 * Drives TaskManager by hand, together with its result factory, a progress text factory and a
 * statistic consumer. An update task and a rebuild task are added and the update is started. Each
 * operation runs on the test thread and is then reported finished: the update succeeds and the
 * rebuild fails. Afterwards no task is listed as running, and the history shows the failed rebuild
 * first, its text ending with the exception message. Only the update reached the statistics.
 */
package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.websiteauditor.modules.statistic.tasks.WATaskStatisticConsumer;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Background tasks show while they run, then move to the history with how they ended. */
public class WebsiteAuditorTaskManagerTest {

    /**
     * Builds an operation with no progress steps. Its execute returns at once or throws "no
     * connection", the message the failed task's result text must end with.
     */
    private static Operation operation(boolean fails) {
        return new IndeterminateOperation(new StringKey("test")) {
            @Override
            protected void execute() {
                if (fails) {
                    throw new IllegalStateException("no connection");
                }
            }
        };
    }

    @Test
    public void tasksRunThenEndInTheHistoryAndTheirUpdatesAreCounted() {
        // Collects "group status" for each finished-task event given to the statistic manager.
        List<String> events = new ArrayList<>();
        TaskManager taskManager = new TaskManager();
        taskManager.setResultFactory(new WebsiteAuditorTaskResultFactory(null));
        taskManager.addResultConsumer(new WATaskStatisticConsumer(new StatisticManager() {
            @Override
            public void addTaskFinishedEvent(Supplier<? extends CommonTaskFinishedEvent> event) {
                events.add(event.get().getGroupName() + " " + event.get().getStatus());
            }
        }));
        WebsiteAuditorTaskProgressTextFactory texts = new WebsiteAuditorTaskProgressTextFactory();

        // The update carries the W3C_VALIDATION factor, which becomes the group name in its
        // statistics event.
        TypedTask update = new TypedTask(new UpdateFactorTaskInfo(WebsiteAuditorTaskType.UPDATE_PAGE_DATA,
                Collections.singletonMap("W3C_VALIDATION", Optional.of(Collections.singletonList("errors")))),
                null, operation(false), TypedTask.NeedApplyMode.ALWAYS_TRUE);
        TypedTask rebuild = new TypedTask(new SimpleTaskInfo(WebsiteAuditorTaskType.REBUILD_PROJECT), null, operation(true),
                TypedTask.NeedApplyMode.ALWAYS_TRUE);
        taskManager.addTask(update);
        taskManager.addTask(rebuild);
        // Both tasks are listed while queued, before either has started.
        assertEquals(2, taskManager.getTasks().size());
        taskManager.taskStarted(update);
        // A started task with no progress made yet reads "0%".
        assertEquals("0%", texts.createProgressText(update));

        update.getOperation().run();
        // taskFinished returns a future; join waits for it, giving true for the successful update
        // and false for the failed rebuild.
        assertTrue(taskManager.taskFinished(update).join());
        rebuild.getOperation().run();
        assertFalse(taskManager.taskFinished(rebuild).join());

        assertTrue(taskManager.getTasks().isEmpty());
        List<TaskResultItem> results = taskManager.getResults();
        // Index 0 holds the rebuild reported finished last, and index 1 the update.
        assertEquals(TaskResultStatus.FAILED, results.get(0).getTaskResultStatus());
        assertTrue(texts.createResultText(results.get(0)).endsWith("no connection"));
        assertEquals(TaskResultStatus.DONE, results.get(1).getTaskResultStatus());
        // Only the update's event, "W3C_VALIDATION DONE", is recorded; the failed rebuild adds
        // none.
        assertEquals(Collections.singletonList("W3C_VALIDATION DONE"), events);
    }
}
