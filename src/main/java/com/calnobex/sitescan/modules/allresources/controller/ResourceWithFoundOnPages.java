/*
 * Pairs a resource with the pages on which it was found, so that a table row can show both.
 * Equality and hash code depend only on the resource URL, and the trial status is read from the
 * wrapped resource. It also holds two static arrays, keys and flowFlags, through static getters
 * and setters; keys is set to a three-element array when the class loads.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;

public class ResourceWithFoundOnPages implements TrialAware {

    private final IResource resource;
    private final Collection<IPage> foundOnPages;

    public ResourceWithFoundOnPages(IResource resource, Collection<IPage> foundOnPages) {
        this.resource = resource;
        this.foundOnPages = foundOnPages;
    }

    public IResource getResource() {
        return resource;
    }

    public Collection<IPage> getFoundOnPages() {
        return foundOnPages;
    }

    /**
     * Get status of trial for object
     *
     * @return true if object is trial
     */
    @Override
    public boolean isTrial() {
        return resource.isTrial();
    }

    /**
     * Trial status comes from the wrapped resource; setting it has no effect.
     *
     * @param trial - is object trial
     */
    public void setTrial(boolean trial) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResourceWithFoundOnPages) {
            ResourceWithFoundOnPages pages = (ResourceWithFoundOnPages) o;
            // Only the URLs are compared, so two wrappers for the same URL are equal even when
            // their page lists differ.
            return getResource().getUrl().equals(pages.getResource().getUrl());
        }
        // Checked only when assertions are enabled; otherwise any non-matching object simply
        // yields false.
        assert !(o instanceof PageWithResourceSource);
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same URL, so equal wrappers always share a hash.
        return getResource().getUrl().hashCode();
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        ResourceWithFoundOnPages.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }

    private static WebsiteAuditorStringKey[] keys;
    private static String[] flowFlags;

    public static String[] getFlowFlags() {
        return flowFlags;
    }

    public static void setFlowFlags(String[] flowFlags) {
        ResourceWithFoundOnPages.flowFlags = flowFlags;
    }

    static {
        // keys has no initializer and so is still null here, which means this always installs an
        // array of three null entries. flowFlags stays null until setFlowFlags is called.
        if (getKeys() == null) {
            setKeys(new WebsiteAuditorStringKey[3]);
        }
    }
}
