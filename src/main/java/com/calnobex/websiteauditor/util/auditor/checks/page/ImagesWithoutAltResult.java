/*
 * Wraps the images that lack alt text as a check result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.List;

/** The page's images without alt text. */
public class ImagesWithoutAltResult extends CheckResult {
    public ImagesWithoutAltResult(List<UnicodeURL> images, String details) {
        // Passes only when no image lacks alt text; a null list throws.
        super(images, images.isEmpty());
    }
}
