/*
 * Base for page-level audit checks that depend on search-engine factors recorded on each page.
 * getSiteAuditResult first drops redirecting pages when includeRedirects is false. It returns
 * NOT_YET_CHECKED with an empty page list when no page in the full input carries any configured
 * factor. Otherwise it delegates to the subclass's getResult on the chosen list. Subclasses fix
 * the factor types and the redirect choice through a constructor.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Collections;
import java.util.List;

public abstract class FactorDependPagesAuditFactor implements PagesAuditFactor {

    /**
     * Factors whose presence on at least one page lets the check run. An empty array makes every
     * call report NOT_YET_CHECKED.
     */
    private SearchEngineFactorType[] factorTypes;

    private boolean includeRedirects;

    /**
     * Defaults includeRedirects to true, so getResult also sees redirecting pages.
     */
    protected FactorDependPagesAuditFactor(SearchEngineFactorType ... factorTypes) {
        this(true, factorTypes);
    }

    protected FactorDependPagesAuditFactor(boolean includeRedirects, SearchEngineFactorType ... factorTypes) {
        this.includeRedirects = includeRedirects;
        this.factorTypes = factorTypes;
    }

    @Override
    public PagesAuditResult getSiteAuditResult(List<WebsiteAuditorPage> pages) {
        List<WebsiteAuditorPage> collectionToCheck = !includeRedirects ? AuditUtil.getPagesWithoutRedirect(pages) : pages;

        // Presence is tested on the unfiltered pages. A factor found only on a redirecting page
        // therefore still lets the check run, even when those pages are left out of
        // collectionToCheck.
        if(allPagesLackFactors(pages)) {
            PagesAuditResult notCheckedResult = new PagesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.<WebsiteAuditorPage>emptyList());
            if (null != notCheckedResult) {
                return notCheckedResult;
            } else {
                throw new IllegalStateException(String.format(messages[4], messages[2], messages[1]));
            }
        }
        PagesAuditResult result = getResult(collectionToCheck);
        if (null != result) {
            return result;
        } else {
            throw new IllegalStateException(String.format(messages[5], messages[3], messages[0]));
        }
    }

    /**
     * Receives the redirect-filtered list when includeRedirects is false, and the caller's list
     * otherwise.
     */
    public abstract PagesAuditResult getResult(List<WebsiteAuditorPage> collectionToCheck);

    /**
     * Returns false at the first page holding any listed factor, and true otherwise, including for
     * an empty list. For example, with three pages where only the second has the response-code
     * factor, it returns false on reaching the second page.
     */
    private boolean allPagesLackFactors(List<WebsiteAuditorPage> pages) {
        for (WebsiteAuditorPage page : pages) {
            PopularityMap popularityMap = page.getPopularityMap();
            for (SearchEngineFactorType opf : factorTypes) {
                if (popularityMap.getFactor(opf) != null) {
                    return false;
                }
            }
        }
        return true;
    }
    private static final String[] messages;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] ss = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            ss[i] = decode(encoded[i]);
        }
        messages = ss;
    }

    // Decodes an obfuscated message string by XOR-ing each char with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ xorKey(i));
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * Cycles through five key values by index modulo 5; index 7 gives 7 % 5 = 2 and so returns
     * 127.
     */
    private static int xorKey(int index) {
        switch (index % 5) {
            case 0:
                return 110;
            case 1:
                return 97;
            case 2:
                return 127;
            case 3:
                return 75;
            default:
                return 117;
        }
    }
}
