package com.calnobex.sitescan.data.audit.factor.pages.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Base for page audits that need crawl data for certain factors; with no such data on any page the
 * audit reports NOT_YET_CHECKED instead of a computed result.
 */
public abstract class FactorDependPagesAuditFactor implements PagesAuditFactor {
    private final List<SearchEngineFactorType> factorTypes;

    protected FactorDependPagesAuditFactor(SearchEngineFactorType ... factorType) {
        // Fixed-size list over the varargs array; each listed factor type is tested against every
        // page's popularity map.
        this.factorTypes = Arrays.asList(factorType);
    }

    @NotNull
    @Override
    public PagesAuditResult getPagesAuditResult(List<IPage> pages)
            throws Exception {
        // Pages with a null popularity map count as lacking data, so if every map is null the
        // result is NOT_YET_CHECKED. An empty list still reaches getResult.
        if (lacksPopularityData(pages)) {
            return new PagesAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }
        return getResult(pages);
    }

    public abstract PagesAuditResult getResult(List<IPage> pages)
            throws Exception;

    /**
     * Return <code>true</code> when no page has popularity data with any of the factors
     * this factor is based on. If there are no pages, return <code>false</code>.
     */
    private boolean lacksPopularityData(List<IPage> pages) {
        return !pages.isEmpty() && pages.stream()
                .map(IResource::getPopularityMap)
                .filter(Objects::nonNull)
                .noneMatch(this::hasAnyFactor);
    }

    /**
     * Return <code>true</code> if this popularity map has one (or more) of the factors,
     * that this factor is based on.
     */
    private boolean hasAnyFactor(PopularityMap popularityMap) {
        return factorTypes.stream()
                .map(popularityMap::getFactor)
                .anyMatch(Objects::nonNull);
    }
}
