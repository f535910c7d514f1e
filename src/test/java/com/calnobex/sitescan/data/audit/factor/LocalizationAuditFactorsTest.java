/*
 * Tests the hreflang audit factors over pages that exist only as dynamic proxies. The tags map is
 * the shared state. resource() registers each URL's tags in it, and the ResourcesService proxy
 * answers getHreflangTags and containsResource from it. issuedValues creates a factor through
 * ResourcesAuditFactorFactory, runs it over the resources and flattens the result details into
 * "path value" strings for comparison.
 */
package com.calnobex.sitescan.data.audit.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.HreflangsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The site audit's hreflang factors, created as the Site Audit module creates them, judging the tags of crawled pages. */
public class LocalizationAuditFactorsTest {

    /**
     * Hreflang tags of each registered page, keyed by its URL.
     */
    private final Map<UnicodeURL, List<SourceHreflang>> tags = new HashMap<>();

    /**
     * getHreflangTags returns the page's registered list or a new empty one, and containsResource
     * is true only for registered URLs; any other method returns null, which for a primitive
     * return type makes the proxy throw NullPointerException.
     */
    private final ResourcesService resourcesService = (ResourcesService) Proxy.newProxyInstance(
            ResourcesService.class.getClassLoader(), new Class<?>[]{ResourcesService.class},
            (proxy, method, args) -> method.getName().equals("getHreflangTags")
                    ? tags.getOrDefault(args[0], new ArrayList<>()) : method.getName().equals("containsResource") ? tags.containsKey(args[0]) : null);

    private IResource resource(String url, String... valueHrefPairs) throws Exception {
        UnicodeURL unicodeUrl = new UnicodeURL(url);
        List<SourceHreflang> list = new ArrayList<>();
        for (int i = 0; i < valueHrefPairs.length; i += 2) {
            list.add(new SourceHreflang(new Hreflang(valueHrefPairs[i], valueHrefPairs[i + 1]), HreflangSource.HTML));
        }
        tags.put(unicodeUrl, list);
        // Equality and hash codes are by identity, getUrl returns the page URL, and every other
        // method returns null.
        return (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[]{IResource.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? unicodeUrl
                        : method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }

    /**
     * Each detail gives one string per listed hreflang, e.g. "/uk/ english".
     */
    private List<String> issuedValues(ResourcesAuditFactorType type, List<IResource> resources) throws Exception {
        HreflangsAuditResult result = (HreflangsAuditResult) new ResourcesAuditFactorFactory(null, resourcesService)
                .createResourcesAuditFactor(type).getResourcesAuditResult(resources);
        return result.getDetails().stream()
                .flatMap(detail -> detail.getHreflangs().stream().map(h -> detail.getResource().getUrl().getPath() + " " + h.getValue()))
                .collect(Collectors.toList());
    }

    @Test
    public void hreflangFactorsFindTheirIssues() throws Exception {
        // /en/ links en, en-GB and x-default; /uk/ links en-GB and "english"; /de/ has de-DE and
        // fr, both pointing at /de/ itself.
        List<IResource> resources = Arrays.asList(
                resource("http://site.test/en/", "en", "http://site.test/en/", "en-GB", "http://site.test/uk/", "x-default", "http://site.test/en/"),
                resource("http://site.test/uk/", "en-GB", "http://site.test/uk/", "english", "http://site.test/en/"),
                resource("http://site.test/de/", "de-DE", "http://site.test/de/", "fr", "http://site.test/de/"));

        // Of all the values, only "english" is reported as wrong.
        assertEquals(Arrays.asList("/uk/ english"), issuedValues(ResourcesAuditFactorType.WRONG_HREFLANG_VALUES, resources));
        assertEquals(Arrays.asList("/uk/ en-GB", "/de/ de-DE"), issuedValues(ResourcesAuditFactorType.INCOMPLETE_HREFLANG_VALUES, resources));
        // /de/ is the page whose two values both point to the same href.
        assertEquals(Arrays.asList("/de/ de-DE", "/de/ fr"), issuedValues(ResourcesAuditFactorType.MULTIPLE_HREFLANG_VALUES, resources));
        // /en/, the only page with an x-default tag, is left out; the other two pages list all
        // their values.
        assertEquals(Arrays.asList("/uk/ en-GB", "/uk/ english", "/de/ de-DE", "/de/ fr"),
                issuedValues(ResourcesAuditFactorType.NO_X_DEFAULT_HREFLANG_VALUE, resources));

        // Every href here names a registered URL, so containsResource is true for each and this
        // factor finds nothing.
        HreflangsAuditResult none = (HreflangsAuditResult) new ResourcesAuditFactorFactory(null, resourcesService)
                .createResourcesAuditFactor(ResourcesAuditFactorType.WRONG_URLS).getResourcesAuditResult(resources);
        assertEquals(AuditStatusType.OK, none.getAuditStatusType());
    }
}
