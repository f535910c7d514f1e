/*
 * Maps each page audit factor type to a new recommendation object that renders its advice. Each
 * call builds a fresh instance. Only the structured data, blocked mixed content, W3C CSS, W3C HTML
 * and mobile friendly recommendations receive the page given to the factory; the others are built
 * from the type alone or with no arguments.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.IPageAuditRecommendationFactory;
import com.calnobex.websiteauditor.modules.audit.PageAuditRecommendation;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

/**
 * Page Audit Recommendation Factory.
 */
public class PageAuditRecommendationFactory implements IPageAuditRecommendationFactory {

	/**
	 * Only read when building the page-aware recommendations below.
	 */
	private WebsiteAuditorPage page;

	public PageAuditRecommendationFactory(WebsiteAuditorPage page) {
		this.page = page;
	}

	@Override
	public PageAuditRecommendation getPageAuditRecommendation(
			PageAuditFactorType pageAuditRecommendationType) {
		switch (pageAuditRecommendationType) {
			case KEYWORDS_IN_TITLE: {
				return new KeywordsInTitleRecommendation();
			}
			case KEYWORDS_IN_META_DESCRIPTION: {
				return new KeywordsInMetaDescriptionRecommendation();
			}
			case KEYWORDS_IN_BODY: {
				return new KeywordsInBodyRecommendation();
			}
			case TITLE_LENGTH: {
				return new TitleLengthRecommendation();
			}
			case META_DESCRIPTION_LENGTH: {
				return new MetaDescLengthRecommendation();
			}
			case KEYWORDS_IN_META_KWS: {
				return new KeywordsInMetaKwsRecommendation();
			}
			case WORD_COUNT_IN_BODY: {
				return new WordCountInBodyRecommendation();
			}
			case KEYWORDS_IN_H1: {
				return new KeywordsInH1Recommendation();
			}
			// These four types share one class, which gets the type so it can tell them apart.
			case KEYWORDS_IN_H2H6:
			case KEYWORDS_IN_BOLD:
			case KEYWORDS_IN_ITALIC:
			case KEYWORDS_IN_LINK_ANCHORS: {
				return new KeywordsInLinkAnchorsRecommendation(pageAuditRecommendationType);
			}
			case KEYWORDS_IN_ALT_TEXT: {
				return new KeywordsInAltTextRecommendation();
			}
			case OPEN_GRAPH: {
				return new OpenGraphRecommendation();
			}
			case STRUCTURED_DATA_MARKUP_TEC: {
				return new StructuredDataMarkupRecommendation(this.page);
			}
			case DYNAMIC_URL: {
				return new DynamicUrlRecommendation();
			}
			case URL_LENGTH: {
				return new UrlLengthRecommendation();
			}
			case PAGE_STATUS_CODE: {
				return new PageStatusCodeRecommendation();
			}
			case PAGE_RESTRICTED_FROM_INDEXING: {
				return new RestrictedFromIndexingRecommendation();
			}
			case BLOCKED_MIXED_CONTENT: {
				return new BlockedMixedContentRecommendation(page);
			}
			case LOCALIZATION: {
				return new LocalizationsPageAuditContentRecommendation();
			}
			case PAGE_USES_META_REFRESH: {
				return new PagesWithMetaRefreshRecommendation();
			}
			case W3C_CSS_ERRORS_WARNINGS: {
				return new W3CCssValidationRecommendation(this.page);
			}
			case W3C_HTML_ERRORS_WARNINGS: {
				return new W3CHtmlValidationRecommendation(this.page);
			}
			case PAGE_USES_REL_CANONICAL: {
				return new PagesWithRelCanonicalRecommendation();
			}
			case MOBILE_FRIENDLY: {
				return new MobileFriendlyRecommendation(page);
			}
			// Desktop and mobile speed share one class and receive the type to choose between
			// them.
			case GOOGLE_PAGE_SPEED_DESKTOP: case GOOGLE_PAGE_SPEED_MOBILE: {
				return new PageSpeedRecommendation(pageAuditRecommendationType);
			}
		// Any type without its own case, including ones added to the enum later, gets the generic
		// recommendation built from the type. A null type never reaches here, because a Java
		// switch on a null enum throws NullPointerException.
		default:
			return new DefaultPageAuditRecommendation<>(pageAuditRecommendationType);
		}
	}
}
