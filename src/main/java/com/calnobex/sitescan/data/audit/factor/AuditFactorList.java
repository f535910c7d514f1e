/*
 * Holds one shared instance of every audit check type as a public static final constant, each
 * created once when the class is initialized. The constants fall into two groups by declared type.
 * Twenty-one page-level checks are typed as PagesAuditFactorType, so their result type is PAGES.
 * Six site-wide checks are typed as DomainAuditFactorType, so their result type is DOMAIN. Callers
 * reach a check through its constant and obtain the object that runs it from the constant's
 * createAuditFactor.
 */
package com.calnobex.sitescan.data.audit.factor;

public class AuditFactorList {

    /**
     * Page-level constants start here and continue down to PAGES_WITH_TOO_LONG_META_DESCRIPTION.
     * Their declared type guarantees a PagesAuditFactor from createAuditFactor, whatever the
     * concrete class is.
     */
    public static final PagesAuditFactorType PAGES_4xx_STATUS_CODE =
            new Pages4xxStatusCodeAuditFactorType();

    public static final PagesAuditFactorType PAGES_5xx_STATUS_CODE =
            new Pages5xxStatusCodeAuditFactorType();

    public static final PagesAuditFactorType PAGES_RESTRICTED_FROM_INDEXING =
            new PagesRestrictedFromIndexingAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_302_REDIRECT =
            new Pages302RedirectAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_301_REDIRECT =
            new Pages301RedirectAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_META_REFRESH =
            new PagesMetaRefreshAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_CANONICAL =
            new PagesWithCanonicalAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_DUPLICATE_CANONICAL =
            new PagesWithDuplicateCanonicalAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_FRAMES =
            new PagesWithFramesAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_W3C_ERRORS_AND_WARNINGS =
            new PagesWithW3cErrorsAndWarningsAuditFactorType();

    public static final PagesAuditFactorType PAGES_TOO_BIG =
            new PagesTooBigAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_DYNAMIC_URLS =
            new PagesWithDynamicUrlsAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_TOO_LONG_URLS =
            new PagesWithTooLongUrlsAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_BROKEN_LINKS =
            new PagesWithBrokenLinksAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS =
            new PagesWithExcessiveNumberOfLinksAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_EMPTY_TITLE_TAG =
            new PagesWithEmptyTitleTagAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_DUPLICATE_TITLE =
            new PagesWithDuplicateTitleAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_TOO_LONG_TITLE =
            new PagesWithTooLongTitleAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_EMPTY_META_DESCRIPTION =
            new PagesWithEmptyMetaDescriptionAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_DUPLICATE_META_DESCRIPTION =
            new PagesWithDuplicateMetaDescriptionAuditFactorType();

    public static final PagesAuditFactorType PAGES_WITH_TOO_LONG_META_DESCRIPTION =
            new PagesWithTooLongMetaDescriptionAuditFactorType();

    /**
     * Domain-level constants start here and run to the end of the class. Each is typed as
     * DomainAuditFactorType, so its result type is DOMAIN and createAuditFactor yields a
     * DomainAuditFactor.
     */
    public static final DomainAuditFactorType CORRECTLY_404_PAGE_SET_UP =
            new CorrectlyPageSetUp404AuditFactorType();

    public static final DomainAuditFactorType ROBOTS_TXT =
            new RobotsTxtAuditFactorType();

    public static final DomainAuditFactorType SITEMAP =
            new SitemapAuditFactorType();

    public static final DomainAuditFactorType FIXED_REDIRECT =
            new FixedRedirectAuditFactorType();

    public static final DomainAuditFactorType FIXED_PROTOCOL =
            new FixedProtocolAuditFactorType();

    public static final DomainAuditFactorType MOBILE_FRIENDLY =
            new MobileFriendlyDomainAuditFactorType();
}
