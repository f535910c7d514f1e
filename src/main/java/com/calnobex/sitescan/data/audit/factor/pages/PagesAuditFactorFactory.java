/*
 * Turns a PagesAuditFactorType into a newly built PagesAuditFactor, so no two calls to
 * createPagesAuditFactor return the same object. The SitemapService given to the constructor is
 * stored once and handed only to the duplicate title and duplicate meta description factors. The
 * constructor and the create method also read or write static state held outside this class: the
 * counter and flag on PagesAuditFactorType and the marker on WebsiteAuditorStringKey.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.sitescan.data.audit.factor.pages.factor.images.PagesWithBrokenImagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.images.PagesWithEmptyAltTextsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.links.PagesWithBrokenLinksAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.links.PagesWithDofollowExternalLinksAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.links.PagesWithExcessiveNumberOfLinksAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithDuplicateMetaDescriptionFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithDuplicateTitleAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithEmptyMetaDescriptionAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithEmptyTitleTagAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithTooLongMetaDescriptionAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithTooLongTitleAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.redirects.Pages301RedirectAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.redirects.Pages302RedirectAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.redirects.PagesMetaRefreshAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.redirects.PagesWithCanonicalAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.redirects.PagesWithExcessiveRedirectsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesToBigAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesWithBlockedMixedContentAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesWithDuplicateCanonicalAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesWithFramesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesWithW3cCssAndWarningsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.technical.PagesWithW3cHtmlErrorsAndWarningsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.urls.PagesWithDynamicUrlsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.urls.PagesWithTooLongUrlAuditFactor;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PagesAuditFactorFactory {
	/**
	 * Set only by the constructor and passed on unchanged to the two duplicate factors; it is not
	 * null-checked here.
	 */
	private SitemapService sitemapService;
	/**
	 * Prepended to the type's string form in the error thrown for an unhandled type.
	 */
	private static final String errorMessagePrefix = "".intern();

	/**
	 * A null type makes the enum switch throw NullPointerException, which the
	 * IllegalArgumentException catch below does not intercept.
	 */
	public PagesAuditFactor createPagesAuditFactor(PagesAuditFactorType type) {
		// Read once before the switch; only the too-long meta description branch uses it.
		int flag = PagesAuditFactorType.getFlag();

		try {
			switch (type) {
				case PAGES_WITH_302_REDIRECT:
					return new Pages302RedirectAuditFactor();
				case PAGES_WITH_301_REDIRECT:
					return new Pages301RedirectAuditFactor();
				case PAGES_WITH_EXCESSIVE_REDIRECTS:
					return new PagesWithExcessiveRedirectsAuditFactor();
				case PAGES_WITH_META_REFRESH:
					return new PagesMetaRefreshAuditFactor();
				case PAGES_WITH_BLOCKED_MIXED_CONTENT:
					return new PagesWithBlockedMixedContentAuditFactor();
				case PAGES_WITH_CANONICAL:
					return new PagesWithCanonicalAuditFactor();
				case PAGES_TOO_BIG:
					return new PagesToBigAuditFactor();
				case PAGES_WITH_DUPLICATE_CANONICAL:
					return new PagesWithDuplicateCanonicalAuditFactor();
				case PAGES_WITH_FRAMES:
					return new PagesWithFramesAuditFactor();
				case PAGES_WITH_W3C_HTML_ERRORS_AND_WARNINGS:
					return new PagesWithW3cHtmlErrorsAndWarningsAuditFactor();
				case PAGES_WITH_W3C_CSS_ERRORS_AND_WARNINGS:
					return new PagesWithW3cCssAndWarningsAuditFactor();
				case PAGES_WITH_DUPLICATE_TITLE:
					// Receives the shared SitemapService, unlike most factors here, which are
					// built with no arguments.
					return new PagesWithDuplicateTitleAuditFactor(this.sitemapService);
				case PAGES_WITH_EMPTY_TITLE_TAG:
					return new PagesWithEmptyTitleTagAuditFactor();
				case PAGES_WITH_TOO_LONG_TITLE:
					return new PagesWithTooLongTitleAuditFactor();
				case PAGES_WITH_DUPLICATE_META_DESCRIPTION:
					return new PagesWithDuplicateMetaDescriptionFactor(this.sitemapService);
				case PAGES_WITH_EMPTY_META_DESCRIPTION:
					return new PagesWithEmptyMetaDescriptionAuditFactor();
				case PAGES_WITH_TOO_LONG_META_DESCRIPTION:
					// Built into a local first so that, when flag is nonzero, setMarker runs after
					// construction and before the factor is returned.
					PagesWithTooLongMetaDescriptionAuditFactor factor = new PagesWithTooLongMetaDescriptionAuditFactor();
					if (flag != 0) {
						WebsiteAuditorStringKey.setMarker("");
					}
					return factor;
				case PAGES_WITH_EMPTY_ALT_TEXT:
					return new PagesWithEmptyAltTextsAuditFactor();
				case PAGES_WITH_BROKEN_IMAGES:
					return new PagesWithBrokenImagesAuditFactor();
				case PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS:
					return new PagesWithDofollowExternalLinksAuditFactor();
				case PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS:
					return new PagesWithExcessiveNumberOfLinksAuditFactor();
				case PAGES_WITH_BROKEN_LINKS:
					return new PagesWithBrokenLinksAuditFactor();
				case PAGES_WITH_DYNAMIC_URLS:
					return new PagesWithDynamicUrlsAuditFactor();
				case PAGES_WITH_TOO_LONG_URLS:
					return new PagesWithTooLongUrlAuditFactor();
			}
		} catch (IllegalArgumentException e) {
			// passThrough returns the same exception object, so an IllegalArgumentException from a
			// factor constructor propagates unchanged.
			throw passThrough(e);
		}

		// Reached only when the switch has no case for the type, for example a constant added to
		// PagesAuditFactorType without a matching branch.
		throw new IllegalArgumentException(errorMessagePrefix + type);
	}

	public PagesAuditFactorFactory(SitemapService sitemapService) {
		// Read before the service is stored and the marker checked, so the value written below is
		// this snapshot plus one.
		int counter = PagesAuditFactorType.getCounter();

		this.sitemapService = sitemapService;
		try {
			// With a null marker the constructor leaves the counter on PagesAuditFactorType
			// unchanged.
			if (WebsiteAuditorStringKey.getMarker() != null) {
				PagesAuditFactorType.setCounter(counter + 1);
			}
		} catch (IllegalArgumentException e) {
			throw passThrough(e);
		}
	}

	/**
	 * Returns its argument so call sites can write throw passThrough(e).
	 */
	private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
		return ex;
	}
}
