package com.calnobex.sitescan.modules.pagestab.localization.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.websiteauditor.service.LocalizationModuleService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hreflang tags set in the localization editor are exported as link tags per page. */
public class LocalizationExporterTest {

    /** A service of the given interface that answers only the given method. */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, String method, Object result) {
        // The handler matches by method name alone, so every overload of that name returns the
        // same result and every other method returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, called, args) -> method.equals(called.getName()) ? result : null);
    }

    @Test
    public void exportsEachTaggedPageWithItsAlternates() throws Exception {
        UnicodeURL english = new UnicodeURL("http://127.0.0.1:8080/");
        UnicodeURL german = new UnicodeURL("http://127.0.0.1:8080/de/");
        // The second page has no hreflang tags, and the third is built with true as its last
        // argument.
        LocalizationPageData home = new LocalizationPageData(english, 200, null, false);
        home.addHreflang(english, "en");
        home.addHreflang(german, "de");
        LocalizationPageData untagged = new LocalizationPageData(new UnicodeURL("http://127.0.0.1:8080/about"), 200, null, false);
        LocalizationPageData hidden = new LocalizationPageData(new UnicodeURL("http://127.0.0.1:8080/hidden"), 200, null, true);
        hidden.addHreflang(german, "de");

        // getPages hands the exporter all three pages in this order; getPage always answers null.
        LocalizationModuleService service = answering(LocalizationModuleService.class, "getPages", Arrays.asList(home, untagged, hidden));
        ResourcesService resources = answering(ResourcesService.class, "getPage", null);

        List<String> lines = new ArrayList<>();
        Iterator<String> iterator = new LocalizationExporter(service, resources, null).getStringIterator();
        iterator.forEachRemaining(lines::add);

        // Four lines: the first page's URL, its two link lines in an order not asserted, and the
        // closing empty line.
        assertEquals(4, lines.size());
        assertEquals("http://127.0.0.1:8080/", lines.get(0));
        assertTrue(lines.contains("<link rel=\"alternate\" hreflang=\"en\" href=\"http://127.0.0.1:8080/\" />"));
        assertTrue(lines.contains("<link rel=\"alternate\" hreflang=\"de\" href=\"http://127.0.0.1:8080/de/\" />"));
        assertEquals("", lines.get(3));
    }
}
