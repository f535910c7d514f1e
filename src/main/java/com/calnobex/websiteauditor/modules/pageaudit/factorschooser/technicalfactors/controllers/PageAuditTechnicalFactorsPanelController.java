/*
 * Ties the shared factors-panel controller behaviour to the TECHNICAL_FACTORS section and keeps
 * one class-wide array of WebsiteAuditorStringKey values behind a static getter and setter.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageAuditTechnicalFactorsPanelController extends PageAuditFactorsPanelController {
    private static WebsiteAuditorStringKey[] factorKeys;

    static {
        // This runs during class initialization, when factorKeys is still null, so the check fails
        // and the field keeps null until setFactorKeys assigns it.
        if(getFactorKeys() != null) {
            setFactorKeys(new WebsiteAuditorStringKey[3]);
        }
    }

    public PageAuditTechnicalFactorsPanelController() {
        super(PageAuditFactorSection.TECHNICAL_FACTORS);
    }

    public static void setFactorKeys(WebsiteAuditorStringKey[] aFactorKeys) {
        factorKeys = aFactorKeys;
    }

    public static WebsiteAuditorStringKey[] getFactorKeys() {
        return factorKeys;
    }
}
