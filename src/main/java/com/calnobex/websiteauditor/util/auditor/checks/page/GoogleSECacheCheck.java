/*
 * Decides whether Google holds a cached copy of a page. It builds a cache URL by appending the
 * page's IDN string to a prefix prepared at class load, then downloads that URL through a
 * PageReaderProxifier. The Google search engine's result parser then judges whether the download
 * is a no-results page. A page that is not a no-results page counts as cached, and the boolean is
 * wrapped in a GoogleSECacheResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.IProxifier;
import com.calnobex.commons.io.PageReaderProxifier;
import com.calnobex.commons.io.searchengine.DirectSearchEngine;
import com.calnobex.commons.io.searchengine.SearchEngineList;
import com.calnobex.commons.io.searchengine.WebBasedSearchEngine.WebBasedSearchEngineParser;
import com.calnobex.commons.io.searchengine.data.SearchEnginesSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;

public class GoogleSECacheCheck extends FactorCheck {

    private UnicodeURL url;
    private SearchEnginesSettings searchEnginesSettings;
    private ConnectionSettings connectionSettings;
    private static final String cachePrefix = decodeString("".toCharArray());

    public GoogleSECacheCheck(UnicodeURL url, SearchEnginesSettings searchEnginesSettings, ConnectionSettings connectionSettings) {
        this.url = url;
        this.searchEnginesSettings = searchEnginesSettings;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        // The Google engine is looked up with the connection's human emulation strategy and the
        // search engine settings, then cast to DirectSearchEngine; an engine of another type would
        // throw ClassCastException here.
        boolean check = isCachedByGoogle(
                log,
                (DirectSearchEngine) SearchEngineList.getInstance().get(
                        connectionSettings.getSearchEngineHumanEmulationStrategy(), searchEnginesSettings,
                        SearchEngineList.GOOGLE),
                url,
                connectionSettings);
        return new GoogleSECacheResult(check, null);
    }

    private static boolean isCachedByGoogle(Logger log, DirectSearchEngine engine, UnicodeURL url, ConnectionSettings connectionSettings) throws IOException, InterruptedException {
        // The whole page URL, scheme included, is concatenated after the prefix without any
        // escaping.
        UnicodeURL cacheUrl = new UnicodeURL(cachePrefix + url.toIDNString());
        IProxifier proxifier = new PageReaderProxifier(connectionSettings, cacheUrl);
        // The proxifier returns an Object, which is cast to String before parsing.
        Object strHtml = proxifier.query(log);

        // The query parser must be a WebBasedSearchEngineParser for the cast to succeed. The
        // result is inverted, so true means the fetched HTML was not recognised as a no-results
        // page.
        return !((WebBasedSearchEngineParser) engine.getQueryParser()).isNothingResultPage((String) strHtml);
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decodeString(char[] chars) {
        // Chars are XOR-ed in place with a key chosen by index modulo 5; for example index 4 uses
        // the last key and index 5 starts over with the first. The interned string is returned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x77;
                    break;
                case 1:
                    key = 0x1D;
                    break;
                case 2:
                    key = 0x6D;
                    break;
                case 3:
                    key = 0x53;
                    break;
                default:
                    key = 0x43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
