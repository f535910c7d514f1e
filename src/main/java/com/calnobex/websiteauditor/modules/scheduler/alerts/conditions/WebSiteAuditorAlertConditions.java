/*
 * Holds two alert conditions as flags fixed at construction: one for whether errors were detected
 * and one for whether warnings arose.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.conditions;

import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;

public class WebSiteAuditorAlertConditions implements AlertConditions {
    private final boolean errorsDetected;
    private final boolean warningsArise;

    /**
     * Both fields are final, so changing a condition means creating a new instance.
     */
    public WebSiteAuditorAlertConditions(boolean errorsDetected, boolean warningsArise) {
        this.errorsDetected = errorsDetected;
        this.warningsArise = warningsArise;
    }

    public boolean isErrorsDetected() {
        return errorsDetected;
    }

    public boolean isWarningsArise() {
        return warningsArise;
    }
}
