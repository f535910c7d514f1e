/*
 * Ties the shared factors-panel controller behaviour to the ON_PAGE_OPTIMIZATION section and keeps
 * a class-wide array of string keys behind a static getter and setter.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factorschooser.contentoptimization.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsPanelController;

public class PageAuditContentOptimizationFactorsPanelController extends PageAuditFactorsPanelController {

    private static String[] factorKeys;

    static {
        // While the class initializes, factorKeys still holds null, so this test is false and no
        // array is made; the field stays null until setFactorKeys runs.
        if (getFactorKeys() != null) {
            setFactorKeys(new String[5]);
        }
    }

    public PageAuditContentOptimizationFactorsPanelController() {
        super(PageAuditFactorSection.ON_PAGE_OPTIMIZATION);
    }

    public static void setFactorKeys(String[] aFactorKeys) {
        factorKeys = aFactorKeys;
    }

    public static String[] getFactorKeys() {
        return factorKeys;
    }
}
