package com.calnobex.websiteauditor.modules.scheduler;

import com.calnobex.commons.application.service.AlertsConditionsMapper;
import com.calnobex.websiteauditor.modules.scheduler.alerts.conditions.WebSiteAuditorAlertConditions;

/**
 * The alert conditions of the program's scheduled audit alerts: whether errors were detected and
 * whether warnings arose.
 */
public class WebsiteAuditorAlertConditionsMapper implements AlertsConditionsMapper<WebSiteAuditorAlertConditions> {
}
