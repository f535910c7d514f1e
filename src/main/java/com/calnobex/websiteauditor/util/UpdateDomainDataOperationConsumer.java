package com.calnobex.websiteauditor.util;

import com.calnobex.commons.application.modules.factors.util.UpdateProjectDomainFactorsCompositeOperation;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.Date;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Takes what a check of the domain found into the project's domain factors, as the latest value of
 * the domain info factor. A task that checked no domain hands on no operation.
 */
public class UpdateDomainDataOperationConsumer implements Consumer<UpdateProjectDomainFactorsCompositeOperation> {

    private final WebsiteAuditorProjectService projectService;

    public UpdateDomainDataOperationConsumer(WebsiteAuditorProjectService projectService) {
        this.projectService = projectService;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void accept(@Nullable UpdateProjectDomainFactorsCompositeOperation operation) {
        if (operation == null || !operation.isSuccess()) {
            return;
        }
        DomainInfo domainInfo = operation.getDomainInfo();
        if (domainInfo != null) {
            SearchEngineFactorType factorType = SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE;
            projectService.getProject().getDomainPopularityHistoryMap()
                    .getPopularityHistory(factorType).addFactorValue(new Date(), factorType, domainInfo);
        }
    }
}
