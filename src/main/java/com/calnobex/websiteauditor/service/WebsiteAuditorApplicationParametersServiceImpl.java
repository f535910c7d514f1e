/*
 * Exposes the tool's application parameters through the shared report parameters service: it
 * builds export services from the export template list, returns the search engine settings as API
 * keys and the stop words as a list, and supplies its own alert conditions mapper.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.service.AlertsConditionsMapper;
import com.calnobex.commons.application.service.ExportService;
import com.calnobex.commons.application.service.ExportServiceImpl;
import com.calnobex.commons.application.service.ReportApplicationParametersServiceImpl;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;
import com.calnobex.websiteauditor.modules.scheduler.WebsiteAuditorAlertConditionsMapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.util.List;

public class WebsiteAuditorApplicationParametersServiceImpl extends ReportApplicationParametersServiceImpl implements WebsiteAuditorApplicationParametersService {
    private final WebsiteAuditorApplicationParameters parameters;

    public WebsiteAuditorApplicationParametersServiceImpl(WebsiteAuditorApplicationParameters parameters, EventPublisher eventPublisher) {
        super(parameters, eventPublisher);
        this.parameters = parameters;
    }

    public ExportService getExportService() {
        // Each call builds a new export service from the template list as it stands at that
        // moment.
        return new ExportServiceImpl(parameters.getExportTemplatesList());
    }

    @Override
    public ISearchEnginesAPIKeys getSearchEnginesAPIKeys() {
        // The search engine settings object is returned directly as the API keys.
        return parameters.getSearchEnginesSettings();
    }

    @Override
    public List<String> getStopWords() {
        return parameters.getStopWords().getList();
    }

    /**
     * Overrides the inherited factory so that alert conditions are mapped by this tool's own
     * mapper.
     */
    protected AlertsConditionsMapper<?> createAlertConditionsMapper() {
        return new WebsiteAuditorAlertConditionsMapper();
    }
}
