/*
 * Fixes the alert event's type parameter to WAAlertType for this module's events.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.events;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

public interface WAAlertEvent extends AlertEvent<WAAlertType> {
}
