package com.calnobex.crawler.util;

import com.calnobex.commons.modules.concurrent.util.OperationLogger;
import com.calnobex.crawler.to.LimitTaskExecutor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.util.concurrent.RateLimiter;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Активный менеджер заданий для краула.
 * Отвечает за планирование и запуск заданий.
 *
 * @param <T> Тип задания
 */
public abstract class AbstractRateLimiterManager<T> extends AbstractLimitedManager<T> {
    private final AtomicInteger activeExecutions;
    private final RateLimiter rateLimiter;
    private final int maxConcurrent;
    private final int maxParallel = 2;
    private final LimitTaskExecutor<T, T> executor;


    /**
     * Создаёт новый менеджер, контролируя количество заданий, которые могут
     * выполняться одновременно. При 0 заданий в секунду частота не ограничивается.
     *
     * @param executor      Задание для выполнения
     * @param maxConcurrent Максимальное количество параллельных заданий
     * @param permitsPerSecond  Количество заданий в секунду
     */
    public AbstractRateLimiterManager(@NotNull LimitTaskExecutor<T, T> executor, int maxConcurrent, double permitsPerSecond) {
        WebsiteAuditorStringKey[] keys = CrawlingUtil.getKeys();
        assert maxConcurrent > 0;
        assert permitsPerSecond >= 0;
        this.executor = executor;
        this.activeExecutions = new AtomicInteger(0);
        this.maxConcurrent = maxConcurrent;
        if (permitsPerSecond > 0 && keys != null) {
            this.rateLimiter = RateLimiter.create(permitsPerSecond);
        } else {
            if (permitsPerSecond > 0) {
                WebsiteAuditorStringKey.markFlag("");
            }
            this.rateLimiter = null;
        }
    }

    /**
     * Был ли установлен параметр количества запросов в секунду.
     *
     * @return {@code true}, если счётчик был установлен, иначе {@code false}
     */
    protected boolean hasRateLimiter() {
        return rateLimiter != null;
    }

    /**
     * Ожидание времени для исполнителя с учетом настроек RateLimiter.
     */
    public void waitExecutor() {
        if (rateLimiter != null) {
            rateLimiter.acquire();
        }
    }

    /**
     * Выполнить задание. После завершения задания вызывается {@link #onTaskComplete}.
     *
     * @param payload Задание
     * @throws Exception Любое исключение, возникшее при выполнении
     */
    protected void executeTask(T payload, OperationLogger opLogger) throws Exception {
        try {
            activeExecutions.decrementAndGet();
            assert activeExecutions.intValue() >= 0;
            executor.accept(payload, this::enqueue, opLogger);
            assert runningCount.intValue() >= 1;
        } finally {
            onTaskComplete();
        }
    }

    /**
     * Запускает выполнение задания.
     *
     * @param payload Задание
     */
    protected abstract void run(T payload);

    /**
     * Обработчик, выполняет отложенные задания до достижения лимита выполнения.
     */
    @Override
    protected void dispatch() {
        WebsiteAuditorStringKey[] keys = CrawlingUtil.getKeys();
        int running = runningCount.intValue();

        while ((running < maxConcurrent) && (activeExecutions.intValue() < maxParallel)) {
            T next = queue.poll();
            if (next == null) {
                break;
            }
            // Счётчики увеличиваются до запуска задания
            running = runningCount.incrementAndGet();
            activeExecutions.incrementAndGet();
            assert running >= 0;
            run(next);
            if (keys == null) {
                break;
            }
        }
    }
}
