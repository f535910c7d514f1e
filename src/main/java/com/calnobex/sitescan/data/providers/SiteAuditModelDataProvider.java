package com.calnobex.sitescan.data.providers;

import com.calnobex.sitescan.modules.siteaudit.data.ISiteAuditFactorsModel;

/**
 * Hands the computed site audit results to the panels of the Site Audit module.
 */
public interface SiteAuditModelDataProvider {

    ISiteAuditFactorsModel getDataModel();
}
