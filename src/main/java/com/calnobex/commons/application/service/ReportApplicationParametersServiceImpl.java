/*
 * Base class for the settings service of a report-making program. It holds the report parameters
 * and the event publisher passed in. It creates its own token store, and it builds the
 * alert-conditions mapper lazily through the subclass's createAlertConditionsMapper.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.service.event.EventPublisher;

/**
 * The settings of a program that makes reports; the alert conditions of its scheduled reports are
 * mapped by the mapper the program gives.
 */
public abstract class ReportApplicationParametersServiceImpl implements ApplicationParametersService {

    private final ReportApplicationParameters parameters;
    private final EventPublisher eventPublisher;
    /**
     * One token store per service instance, created together with it.
     */
    private final TokenStoreService tokenStoreService = new TokenStoreService();
    private AlertsConditionsMapper<?> alertConditionsMapper;

    protected ReportApplicationParametersServiceImpl(ReportApplicationParameters parameters, EventPublisher eventPublisher) {
        this.parameters = parameters;
        this.eventPublisher = eventPublisher;
    }

    public ReportApplicationParameters getParameters() {
        return parameters;
    }

    protected EventPublisher getEventPublisher() {
        return eventPublisher;
    }

    @Override
    public TokenStoreService getTokenStoreService() {
        return tokenStoreService;
    }

    /**
     * Synchronized, so concurrent first calls create only one mapper. If the factory returns null,
     * it is called again on the next request.
     */
    public synchronized AlertsConditionsMapper<?> getAlertConditionsMapper() {
        if (alertConditionsMapper == null) {
            alertConditionsMapper = createAlertConditionsMapper();
        }
        return alertConditionsMapper;
    }

    protected abstract AlertsConditionsMapper<?> createAlertConditionsMapper();
}
