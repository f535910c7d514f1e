/*
 * Runs the optimization-rate calculation as an operation and keeps the rate for callers to read
 * afterwards. The page and the competitors are fetched from suppliers only when the operation
 * executes.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;

import java.util.List;
import java.util.function.Supplier;

/**
 * Rates how well a page is optimized for its target keywords against its competitors (see
 * {@link PageOptimizationUtil#getOptimizationRate(IAuditPage, List, List)}).
 */
public class CalculateOptimizationRateOperation extends IndeterminateOperation {
    private final List<String> keywords;
    /**
     * A supplier read only in execute, so the page need not exist when this operation is built.
     */
    private final Supplier<? extends IAuditPage> page;
    private final Supplier<? extends List<? extends IAuditPage>> competitors;
    /**
     * Volatile so a thread reading after execution sees the worker's write; it stays -1 until
     * execute succeeds.
     */
    private volatile double optimizationRate = -1;

    public CalculateOptimizationRateOperation(List<String> keywords, Supplier<? extends IAuditPage> page,
                                              Supplier<? extends List<? extends IAuditPage>> competitors) {
        super(IStringKey.EMPTY);
        this.keywords = keywords;
        this.page = page;
        this.competitors = competitors;
    }

    @Override
    protected void execute() throws Exception {
        optimizationRate = PageOptimizationUtil.getOptimizationRate(page.get(), keywords, competitors.get());
    }

    /**
     * Returns -1 if execute has not run or threw.
     */
    public double getOptimizationRate() {
        return optimizationRate;
    }
}
