/*
 * Carries an Open Graph check: whether the page has any og: meta tag, plus the content of its
 * og:title, og:description and og:image tags, each null when that tag is absent.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

/** The Open Graph tags the page has (title, description, image), if any. */
public class OpenGraphAuditResult extends PageAuditResult {
    /**
     * True for any og: property, so it can be true while all three values are null.
     */
    private final boolean haveAny;
    private final String ogTitle;
    private final String ogDescription;
    private final String ogImage;

    public OpenGraphAuditResult(AuditStatusType auditStatusType, boolean haveAny, String ogTitle, String ogDescription, String ogImage) {
        // The factory builds this with false and three nulls under NOT_YET_CHECKED when the page
        // has no content.
        super(auditStatusType);
        this.haveAny = haveAny;
        this.ogTitle = ogTitle;
        this.ogDescription = ogDescription;
        this.ogImage = ogImage;
    }

    public boolean isHaveAny() {
        return haveAny;
    }

    public String getOgTitle() {
        return ogTitle;
    }

    public String getOgDescription() {
        return ogDescription;
    }

    public String getOgImage() {
        return ogImage;
    }
}
