package com.calnobex.sitescan.modules.siteaudit.view.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

/** The texts that explain a site audit factor: its finding for a status, what to do, and what it is about. */
public interface SiteAuditRecommendationStringKeySet {

    String getDescriptionText(AuditStatusType auditStatusType);

    String getRecommendationText();

    String getAboutText();
}
