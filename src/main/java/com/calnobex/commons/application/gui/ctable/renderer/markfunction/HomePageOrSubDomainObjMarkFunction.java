/*
 * Computes a short mark for a listed object by comparing its URL text with the project domain's
 * URL text. Both URLs are read fresh on each call, the same host but another page gives no mark,
 * and any different host gets the subdomain mark.
 */
package com.calnobex.commons.application.gui.ctable.renderer.markfunction;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.UnicodeURL;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The mark shown beside an object's URL in a list: the home page of the project's domain, or a page of
 * another (sub)domain; null for the domain's other pages.
 *
 * @param <T> the objects shown
 */
public class HomePageOrSubDomainObjMarkFunction<T> implements BiFunction<T, Integer, String> {

    /**
     * Called on every apply, so a change of the project domain is seen at once.
     */
    private final Supplier<UnicodeURL> domainSupplier;
    private final Function<T, UnicodeURL> urlGetter;

    public HomePageOrSubDomainObjMarkFunction(Supplier<UnicodeURL> domainSupplier, Function<T, UnicodeURL> urlGetter) {
        this.domainSupplier = domainSupplier;
        this.urlGetter = urlGetter;
    }

    @Override
    public String apply(T object, Integer index) {
        UnicodeURL domain = domainSupplier.get();
        UnicodeURL url = urlGetter.apply(object);
        // Without a domain or a URL there is nothing to compare, so no mark.
        if (domain == null || url == null) {
            return null;
        }
        String domainText = trimSlash(domain.toUnicodeString());
        String urlText = trimSlash(url.toUnicodeString());
        // This is a case-blind match after dropping one trailing slash, so a URL ending in "/"
        // equals the same text without it.
        if (urlText.equalsIgnoreCase(domainText)) {
            return new CommonsStringKey("HomePageMark").getString();
        }
        String domainHost = host(domainText);
        String urlHost = host(urlText);
        // Hosts are compared ignoring case; any host differing from the domain's, including an
        // unrelated one, gets this mark.
        if (!urlHost.equalsIgnoreCase(domainHost)) {
            return new CommonsStringKey("SubDomainMark").getString();
        }
        return null;
    }

    /**
     * Removes just one trailing slash; "a//" becomes "a/".
     */
    private static String trimSlash(String text) {
        return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
    }

    private static String host(String url) {
        int start = url.indexOf("://");
        String rest = start >= 0 ? url.substring(start + 3) : url;
        int end = rest.indexOf('/');
        return end >= 0 ? rest.substring(0, end) : rest;
    }
}
