package com.calnobex.crawler.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Лимитированный менеджер заданий.
 * Задача отслеживать количество выполняемых заданий и если необходимо
 * откладывать задания в очередь.
 *
 * @param <T> Тип задания
 */
public abstract class AbstractLimitedManager<T> implements LimitManager<T> {
    protected Queue<T> queue;
    protected final AtomicInteger runningCount = new AtomicInteger(0);

    public AbstractLimitedManager<T> setQueue(Queue<T> queue) {
        this.queue = queue;
        return this;
    }

    @Override
    public void start(T payload) {
        if (queue == null) {
            queue = createQueue();
        }
        enqueue(payload);
    }

    protected void enqueue(T payload) {
        queue.add(payload);
        dispatch();
    }

    @NotNull
    protected Queue<T> createQueue() {
        return new ConcurrentLinkedDeque<>();
    }

    /**
     * Обработчик, выполняет отложенные задания до достижения лимита выполнения.
     */
    protected abstract void dispatch();

    /**
     * Обработчик, вызываемый при завершении любого задания.
     * Вызывает {@link #dispatch} для запуска отложенных заданий и запрашивает
     * новые данные, если заданий больше нет.
     */
    protected void onTaskComplete() throws InterruptedException {
        runningCount.decrementAndGet();
        dispatch();
        if (!hasPendingWork()) {
            provideResults(this::enqueue);
        }
    }

    /**
     * Получить данные для обработки в очереди.
     * Вызывается, когда в очереди нет заданий и нет выполняющихся заданий.
     */
    protected void provideResults(Consumer<T> resultHandler) throws InterruptedException {
    }

    /**
     * Возвращает, есть ли задания в очереди или активные задания в обработке.
     *
     * @return Есть ли ещё работа
     */
    private boolean hasPendingWork() {
        synchronized (this) {
            return !queue.isEmpty() || runningCount.intValue() > 0;
        }
    }
}
