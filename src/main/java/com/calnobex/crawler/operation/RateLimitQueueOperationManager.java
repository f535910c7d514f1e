package com.calnobex.crawler.operation;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.crawler.to.LimitTaskExecutor;
import com.calnobex.crawler.util.AbstractRateLimiterManager;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Runs each task as a sub-operation of an owning composite operation, keeping to the limits of
 * parallel tasks and requests per second. Once no task is left, it asks for leftover work
 * ({@link #processLeaves}).
 *
 * @param <T> the task's data
 */
public abstract class RateLimitQueueOperationManager<T> extends AbstractRateLimiterManager<T> {
    public static final CachedLocalizedStringKey STATUS_KEY = new CachedLocalizedStringKey(IStringKey.EMPTY);

    private final CompositeOperation owner;
    private final Function<T, String> nameFunction;

    protected RateLimitQueueOperationManager(CompositeOperation owner, LimitTaskExecutor<T, T> executor,
                                             Function<T, String> nameFunction, int maxConcurrent, double permitsPerSecond) {
        super(executor, maxConcurrent, permitsPerSecond);
        this.owner = owner;
        this.nameFunction = nameFunction;
    }

    @Override
    public void run(T payload) {
        String name = nameFunction.apply(payload);
        owner.addSubOperation(new IndeterminateOperation(() -> name) {
            @Override
            protected void execute() throws Exception {
                waitExecutor();
                executeTask(payload, this);
            }
        });
    }

    @Override
    protected void provideResults(Consumer<T> resultHandler) throws InterruptedException {
        processLeaves(resultHandler);
    }

    /** Hands on the work put off until the queue has run dry. */
    protected abstract void processLeaves(Consumer<T> queueConsumer) throws InterruptedException;
}
