/*
 * Builds the audit model for one page. For each supported factor type it computes a result for the
 * page, wraps it in a view and stores it under that type. Each type goes to either the on-page
 * factory or the technical factory, and any other kind is rejected. The technical factory is built
 * from the project service passed to the constructor. The on-page factory is built with its own
 * keyword statistic context.
 */
package com.calnobex.websiteauditor.modules.pageaudit.data;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactor;
import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactorFactory;
import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactoryType;
import com.calnobex.commons.application.modules.audit.page.onpage.statistics.OnePageKeywordStatisticContext;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalAuditFactorFactory;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactorType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PageAuditFactorsModelFactory {
    private final OnPageAuditFactorFactory onPageFactorFactory = new OnPageAuditFactorFactory(new OnePageKeywordStatisticContext());
    private final TechnicalAuditFactorFactory technicalFactorFactory;

    public PageAuditFactorsModelFactory(WebsiteAuditorProjectService projectService) {
        technicalFactorFactory = new TechnicalAuditFactorFactory(projectService);
    }

    public IPageAuditFactorsModel createPageAuditFactorsModel(IPage page) throws Exception {
        // EnumMap iterates in the enum's declaration order, and the synchronizedMap wrapper makes
        // each single call on the map synchronized.
        Map<PageAuditFactorType, PageAuditResultView> results = Collections.synchronizedMap(new EnumMap<>(PageAuditFactorType.class));
        for(PageAuditFactorType factor : PageAuditFactorType.values()) {
            // Unsupported types get no entry, so the model lacks their key instead of holding a
            // null value. An exception from any one factor aborts building the whole model.
            if(factor.isSupported()) {
                results.put(factor, createPageAuditResultView(factor, page));
            }
        }

        IPageAuditFactorsModel model = new PageAuditFactorsModel(results);
        return model;
    }

    public PageAuditResultView createPageAuditResultView(PageAuditFactorType factoryType, IPage page) throws Exception {
        PageAuditResult result;
        if(PageAuditFactorType.isOnePage(factoryType)) {
            // On-page factors also receive the page's target keywords and its competitor pages.
            OnPageAuditFactor factor = onPageFactorFactory.createPageAuditFactor((OnPageAuditFactoryType) factoryType.getPageAuditFactorType());
            List competitorPages = page.getCompetitors();
            result = factor.getResult(page, page.getTargetKeywordsList(), competitorPages);
        } else if(PageAuditFactorType.isTechnical(factoryType)) {
            // Technical factors are computed from the page alone.
            result = technicalFactorFactory.createPageAuditFactor((TechnicalPageAuditFactorType) factoryType.getPageAuditFactorType())
                    .getResult(page);
        } else {
            // Thrown with the constant's name for a type that is neither on-page nor technical.
            throw new IllegalArgumentException(factoryType.name());
        }

        return new PageAuditResultView(factoryType, result);
    }

}
