/*
 * Depends on two factors, VALIDATOR_W3_ORG_FACTOR_TYPE and VALIDATOR_CSS_W3_ORG_FACTOR_TYPE,
 * passed together to the superclass. Pages selected by W3CErrorsPrecondition are reported with
 * INFO, and OK is returned when none are selected, so validator findings never go beyond INFO.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesWithW3CErrorsAndWarningsAuditFactor extends FactorDependPagesAuditFactor {

    public PagesWithW3CErrorsAndWarningsAuditFactor() {
        super(false, SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE, SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<WebsiteAuditorPage> pages) {

        List<WebsiteAuditorPage> filteredPages = Util.filter(pages, new W3CErrorsPrecondition(this));

        return new PagesAuditResult(filteredPages.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO, filteredPages);
    }

    /**
     * Looks up the given factor type in the page's popularity map and returns the factor's value.
     * It returns null when the page has no such factor, so a caller gets null either for a missing
     * factor or for a factor whose own value is null.
     */
    private <T extends Comparable> T getFactorValue(SearchEngineFactorType<T> factorType, WebsiteAuditorPage websiteAuditorPage) {

        SearchEngineFactor<T> factor = websiteAuditorPage.getPopularityMap().getFactor(factorType);
        return null != factor ? factor.getFactorValue() : null;
    }
}
