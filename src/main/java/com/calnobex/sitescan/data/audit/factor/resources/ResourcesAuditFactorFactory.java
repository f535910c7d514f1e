/*
 * Builds the resources audit check for a given ResourcesAuditFactorType. Checks that need the
 * SitemapService or ResourcesService receive the services this factory was constructed with.
 * Callers construct one factory with both services and then call createResourcesAuditFactor once
 * per type. Each call returns a new instance, so no check object is shared between calls through
 * the factory.
 */
package com.calnobex.sitescan.data.audit.factor.resources;

import com.calnobex.sitescan.data.audit.factor.resources.factor.indexing.Resources4xxStatusCodeAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.indexing.Resources5xxStatusCodeAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.indexing.ResourcesRestrictedFromIndexingAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.IncompleteHreflangValuesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.LocalizationsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.MultipleHreflangValuesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.NoReturnHreflangLinksAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.NoXDefaultHreflangValuesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.NonCanonicalPagesWithHreflangTagsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.PagesWithHreflangsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.PagesWithoutHreflangTagsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.WrongHreflangValuesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.WrongUrlsAuditFactor;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourcesAuditFactorFactory {

	/**
	 * Both services are final and passed by reference to every created check that takes them, so
	 * those checks share the same service objects.
	 */
	private final SitemapService sitemapService;
	private final ResourcesService resourcesService;

	/**
	 * Stores both services exactly as given, with no null check.
	 */
	public ResourcesAuditFactorFactory(SitemapService sitemapService, ResourcesService resourcesService) {
		String[] stringCache = ResourcesAuditFactorType.getStringCache();
		this.sitemapService = sitemapService;
		try {
			this.resourcesService = resourcesService;
			if (stringCache == null) {
				WebsiteAuditorStringKey.setKey("");
			}
		} catch (IllegalArgumentException ilexc) {throw passThrough(ilexc);}
	}

    /**
     * Message prefix for the IllegalArgumentException thrown when no case matches; assigned once
     * by the static initializer below.
     */
    private final static String unknownTypeMessage;

    static {
        // Decodes the stored message with a rotating XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles through seven values by index, so index 8 gives 8 % 7 = 1 and uses
            // key 102, the same as index 1.
            switch (i % 7) {
            case 0:
                key = 48;
                break;
            case 1:
                key = 102;
                break;
            case 2:
                key = 5;
                break;
            case 3:
                key = 109;
                break;
            case 4:
                key = 108;
                break;
            case 5:
                key = 37;
                break;
            default:
                key = 86;
                break;
            }
            // Each char is XORed with 63 ^ key rather than with key itself, so the 63 and the
            // switch table must change together.
            chars[i] = (char) (chars[i] ^ (63 ^ key));
            i++;
        }
        // intern() returns the pooled canonical instance of the built string.
        unknownTypeMessage = new String(chars).intern();
    }

	/**
	 * LOCALIZATIONS, PAGES_WITH_HREFLANG_TAGS and NO_RETURN_HREFLANG_LINKS get both services. The
	 * other seven hreflang checks get only ResourcesService. The three status and indexing checks
	 * take neither service.
	 */
	public ResourcesAuditFactor createResourcesAuditFactor(ResourcesAuditFactorType type) {
		ResourcesAuditFactorType.getStringCache();
		try {
			// A null type makes the enum switch throw NullPointerException, which the
			// IllegalArgumentException handler below does not catch.
			switch (type) {
			case RESOURCES_4xx_STATUS_CODE:
				return new Resources4xxStatusCodeAuditFactor();
			case RESOURCES_5xx_STATUS_CODE:
				return new Resources5xxStatusCodeAuditFactor();
			case RESOURCES_RESTRICTED_FROM_INDEXING:
				return new ResourcesRestrictedFromIndexingAuditFactor();
			case LOCALIZATIONS:
				return new LocalizationsAuditFactor(sitemapService, resourcesService);
			case PAGES_WITH_HREFLANG_TAGS:
				return new PagesWithHreflangsAuditFactor(sitemapService, resourcesService);
			case WRONG_HREFLANG_VALUES:
				return new WrongHreflangValuesAuditFactor(resourcesService);
			case WRONG_URLS:
				return new WrongUrlsAuditFactor(resourcesService);
			case NO_RETURN_HREFLANG_LINKS:
				return new NoReturnHreflangLinksAuditFactor(sitemapService, resourcesService);
			case MULTIPLE_HREFLANG_VALUES:
				return new MultipleHreflangValuesAuditFactor(resourcesService);
			case NON_CANONICAL_PAGES_WITH_HREFLANGS:
				return new NonCanonicalPagesWithHreflangTagsAuditFactor(resourcesService);
			case NO_X_DEFAULT_HREFLANG_VALUE:
				return new NoXDefaultHreflangValuesAuditFactor(resourcesService);
			case INCOMPLETE_HREFLANG_VALUES:
				return new IncompleteHreflangValuesAuditFactor(resourcesService);
			case PAGES_WITHOUT_HREFLANG_TAGS:
				PagesWithoutHreflangTagsAuditFactor pagesWithoutHreflangTagsFactor = new PagesWithoutHreflangTagsAuditFactor(resourcesService);
				if (WebsiteAuditorStringKey.getStringCache() != null) {
					ResourcesAuditFactorType.setStringCache(new String[1]);
				}
				return pagesWithoutHreflangTagsFactor;
			// Reached only by an enum constant with no case here. The message ends with the
			// constant's toString.
			default:
                throw new IllegalArgumentException(unknownTypeMessage + type);
			}
		} catch (IllegalArgumentException ilexc) {throw passThrough(ilexc);}
	}

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the caught exception
     * itself, keeping its original stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) { return e;}
}
