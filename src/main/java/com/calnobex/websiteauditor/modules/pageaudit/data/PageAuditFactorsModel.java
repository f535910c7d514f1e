/*
 * Copies a map of factors to results into an EnumMap, so later reads need no lock and follow the
 * enum's declaration order. The no-argument constructor gives a model with no factors.
 */
package com.calnobex.websiteauditor.modules.pageaudit.data;

import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** The page audit's results as worked out, factor by factor; empty before a page is audited. */
public class PageAuditFactorsModel implements IPageAuditFactorsModel {
    private final Map<PageAuditFactorType, PageAuditResultView> results;

    public PageAuditFactorsModel() {
        this(Collections.emptyMap());
    }

    public PageAuditFactorsModel(Map<PageAuditFactorType, PageAuditResultView> results) {
        this.results = new EnumMap<>(PageAuditFactorType.class);
        // Locks the source map while copying, so a writer that synchronizes on the same map cannot
        // change it mid-copy.
        synchronized (results) {
            this.results.putAll(results);
        }
    }

    @Override
    public Collection<PageAuditFactorType> getFactorTypes() {
        // Returns a new list, so callers that change it do not touch the model.
        return new ArrayList<>(results.keySet());
    }

    @Override
    public PageAuditResultView getFactorResult(PageAuditFactorType factorType) {
        // Returns null for a factor that is not in the copied map.
        return results.get(factorType);
    }
}
