/*
 * Fetches a domain age date for the audited URL and returns it in a DomainAgeResult. The date
 * comes from the analyzer registered under DOMAIN_AGE_FACTOR_TYPE in SearchEngineFactorsList.
 * Unlike the Alexa lookup, no human emulation strategy is passed to the analyzer; null goes in its
 * place.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.captcha.SearchEngineManager;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.data.SearchEnginesSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.Date;

public class DomainAgeCheck extends FactorCheck {

    private UnicodeURL url;
    private ConnectionSettings connectionSettings;
    private SearchEnginesSettings searchEnginesSettings;
    private SearchEngineManager searchEngineManager;

    public DomainAgeCheck(UnicodeURL url, ConnectionSettings connectionSettings, SearchEnginesSettings searchEnginesSettings, SearchEngineManager searchEngineManager) {
        this.url = url;
        this.connectionSettings = connectionSettings;
        this.searchEnginesSettings = searchEnginesSettings;
        this.searchEngineManager = searchEngineManager;
    }


    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        // The analyzer returns an Object that is cast to Date; null passes through unchanged,
        // while any other type throws ClassCastException.
        Date check = (Date)SearchEngineFactorsList.getInstance().getAnalyzer(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, searchEnginesSettings, null).check(connectionSettings, searchEngineManager, log, url);
        return new DomainAgeResult(check, null);
    }
}
