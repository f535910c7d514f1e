package com.calnobex.commons.application.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The program's background tasks: those queued or running, and the history of those that ended. The task
 * service reports each task here; the task-manager button shows them. Whether the result of a task that ended
 * well is applied is asked of the apply decider, which may leave the answer to the user.
 */
public class TaskManager {

    private final List<TypedTask> tasks = new CopyOnWriteArrayList<>();
    private final List<TaskResultItem> results = new CopyOnWriteArrayList<>();
    private final Map<Long, CompletableFuture<Boolean>> pendingApplies = new ConcurrentHashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<TaskResultItem>> resultConsumers = new CopyOnWriteArrayList<>();
    private volatile CommonTaskResultFactory resultFactory = new CommonTaskResultFactory(null);
    private volatile Function<TypedTask, CompletableFuture<Boolean>> applyDecider =
            task -> CompletableFuture.completedFuture(task.getNeedApplyMode() != TypedTask.NeedApplyMode.ALWAYS_FALSE);

    public void addTask(TypedTask task) {
        tasks.add(task);
        fireChanged();
    }

    public void taskStarted(TypedTask task) {
        task.setStarted();
        fireChanged();
    }

    /**
     * Moves the task to the history, and hands its result to the result consumers.
     *
     * @return whether the task's result is to be applied, once that is known
     */
    public CompletableFuture<Boolean> taskFinished(TypedTask task) {
        tasks.remove(task);
        TaskResultItem result = resultFactory.createTaskResult(task);
        results.add(0, result);
        resultConsumers.forEach(consumer -> consumer.accept(result));
        CompletableFuture<Boolean> apply = task.getOperation().isSuccess()
                ? applyDecider.apply(task) : CompletableFuture.completedFuture(false);
        if (!apply.isDone()) {
            pendingApplies.put(task.getId(), apply);
            apply.whenComplete((value, failure) -> {
                pendingApplies.remove(task.getId());
                fireChanged();
            });
        }
        fireChanged();
        return apply;
    }

    /** @return the future of the task's result that waits for the user's answer, or null */
    public CompletableFuture<Boolean> getPendingApply(TypedTask task) {
        return pendingApplies.get(task.getId());
    }

    public List<TypedTask> getTasks() {
        return new ArrayList<>(tasks);
    }

    public List<TaskResultItem> getResults() {
        return new ArrayList<>(results);
    }

    public void removeResult(TaskResultItem result) {
        results.remove(result);
        fireChanged();
    }

    public void clearResults() {
        results.clear();
        fireChanged();
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void addResultConsumer(Consumer<TaskResultItem> consumer) {
        resultConsumers.add(consumer);
    }

    public void setResultFactory(CommonTaskResultFactory resultFactory) {
        this.resultFactory = resultFactory;
    }

    public void setApplyDecider(Function<TypedTask, CompletableFuture<Boolean>> applyDecider) {
        this.applyDecider = applyDecider;
    }

    private void fireChanged() {
        changeListeners.forEach(Runnable::run);
    }
}
