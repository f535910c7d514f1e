/*
 * Builds the check object for a technical page audit factor. createPageAuditFactor switches on the
 * factor type and returns a new instance on each call, one class per constant. Only the
 * localization check takes a dependency, the resources service obtained from the project service
 * passed to the constructor; every other factor is built with no arguments. A type constant with
 * no case here reaches the exception at the end instead of returning.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical;

import com.calnobex.websiteauditor.modules.audit.page.technical.factor.BlockedMixedContentResourcesAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.BrokenLinksAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.BrokenResourcesAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.ConflictingCharacterEncodingAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.DofollowExternalLinksOnPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.DuplicateRelCanonicalAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.DynamicUrlAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.LocalizationPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.MobileFriendlyPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.NumberLinksOnPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.PageRestrictedFromIndexingAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.PageStatusCodeAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.PageUsesFramesAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.PageUsesMetaRefreshAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.PageUsesRelCanonicalAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.ResourceRestrictedFromIndexingAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.UrlLengthAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.W3CCssErrorsWarningsAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.W3CHtmlErrorsWarningsAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.PageSpeedDesktopAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.PageSpeedMobileAuditFactor;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

public class TechnicalAuditFactorFactory {
    /**
     * Read only when a LOCALIZATION factor is created, and never reassigned after the constructor.
     */
    private WebsiteAuditorProjectService projectService;

    public TechnicalAuditFactorFactory(WebsiteAuditorProjectService projectService) {
        this.projectService = projectService;
    }

    /**
     * Nothing is cached: two calls with the same type give two distinct objects, so whatever state
     * a factor keeps is not shared between callers.
     */
    public TechnicalPageAuditFactor createPageAuditFactor(TechnicalPageAuditFactorType factorType) {
        // Switching on a null factorType throws NullPointerException before any case is tried.
        switch (factorType) {
            // Each case returns directly, so no case falls through into the next.
            case PAGE_STATUS_CODE:
                return new PageStatusCodeAuditFactor();
            case PAGE_RESTRICTED_FROM_INDEXING:
                return new PageRestrictedFromIndexingAuditFactor();
            case RESOURCES_RESTRICTED_FROM_INDEXING:
                return new ResourceRestrictedFromIndexingAuditFactor();
            case PAGE_USES_META_REFRESH:
                return new PageUsesMetaRefreshAuditFactor();
            case PAGE_USES_REL_CANONICAL:
                return new PageUsesRelCanonicalAuditFactor();
            case BLOCKED_MIXED_CONTENT:
                return new BlockedMixedContentResourcesAuditFactor();
            case DUPLICATE_REL_CANONICAL_CODE:
                return new DuplicateRelCanonicalAuditFactor();
            case LOCALIZATION:
                // The resources service is fetched from the project service on every call, so each
                // factor gets whatever the project service returns at its creation time.
                return new LocalizationPageAuditFactor(projectService.getResourcesService());
            case CONFLICTING_CHARACTER_ENCODING:
                return new ConflictingCharacterEncodingAuditFactor();
            case PAGE_USES_FRAMES:
                return new PageUsesFramesAuditFactor();
            case W3C_HTML_ERRORS_WARNINGS:
                return new W3CHtmlErrorsWarningsAuditFactor();
            case W3C_CSS_ERRORS_WARNINGS:
                return new W3CCssErrorsWarningsAuditFactor();
            case DYNAMIC_URL:
                return new DynamicUrlAuditFactor();
            case URL_LENGTH:
                return new UrlLengthAuditFactor();
            case BROKEN_RESOURCES:
                return new BrokenResourcesAuditFactor();
            case BROKEN_LINKS:
                return new BrokenLinksAuditFactor();
            case NUMBER_OF_LINKS_ON_PAGE:
                return new NumberLinksOnPageAuditFactor();
            case DOFOLLOW_EXT_LINKS_OM_PAGE:
                return new DofollowExternalLinksOnPage();
            case MOBILE_FRIENDLY:
                return new MobileFriendlyPageAuditFactor();
            // The PageSpeed factors come from the googlepagespeed subpackage, unlike the other
            // factors, but they are built the same way, with no arguments.
            case PAGE_SPEED_MOBILE:
                return new PageSpeedMobileAuditFactor();
            case PAGE_SPEED_DESKTOP:
                return new PageSpeedDesktopAuditFactor();
        }
        // Reached only when the switch has no case for the constant, for example a type added to
        // TechnicalPageAuditFactorType without a matching case here. The message is the constant's
        // name, and any new type needs its own case to avoid this exception at runtime.
        throw new IllegalArgumentException(factorType.name());
    }
}
