/*
 * Reuses the keyphrase matching inherited from KeypraseInURLCheck but applies it to the site's
 * home page URL instead of the page URL. The collection that getKeypraseNotInUrl produces goes
 * into a KeypraseInDomainResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.checks.page.KeypraseInURLCheck;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;

public class KeypraseInDomainCheck extends KeypraseInURLCheck {

    private UnicodeURL url;
    private String[] keyphrases;

    public KeypraseInDomainCheck(UnicodeURL url, String[] keyphrases) throws MalformedURLException {
        // The URL is narrowed to its home page once, here, so every later check works on that
        // form; a MalformedURLException from this step leaves the object unbuilt.
        this.url = StringUtil.getHomePage(url);
        this.keyphrases = keyphrases;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        Collection check = getKeypraseNotInUrl(url, keyphrases);
        return new KeypraseInDomainResult(this, check);
    }
}
