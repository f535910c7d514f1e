/*
 * Card controller for the page tech audit module that reuses the page-analysis "rebuild is
 * running" card, handing it the no-pages card controller's class. It also holds a static cardText;
 * a static String starts null, so the initializer's branch is skipped and the text stays null
 * until setCardText is called.
 */
package com.calnobex.websiteauditor.modules.pageaudit;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.PageTechAuditNoPagesCardController;

public class PageTechAuditRebuildIsRunningCardController extends PageAnalysisRebuildIsRunningCardController<PageTechAuditNoPagesCardController> {

    private static String cardText;

    public PageTechAuditRebuildIsRunningCardController() {
        super(PageTechAuditNoPagesCardController.class);
    }

    static {
        if (getCardText() != null) {
            setCardText("");
        }
    }

    public static void setCardText(String cardText) {
        PageTechAuditRebuildIsRunningCardController.cardText = cardText;
    }

    public static String getCardText() {
        return cardText;
    }
}
