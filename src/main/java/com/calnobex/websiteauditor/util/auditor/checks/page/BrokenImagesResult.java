/*
 * Wraps the list of broken image URLs as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.List;

/** The page's images that answer 404. */
public class BrokenImagesResult extends CheckResult {
    public BrokenImagesResult(List<UnicodeURL> brokenImages, String details) {
        // Passes only on an empty list, so a single broken image fails the page.
        super(brokenImages, brokenImages.isEmpty());
    }
}
