/*
 * Adapts one crawled resource, with the pages it was found on, to the resource row of the report
 * widgets. Most getters pass resource values straight through. Size and last-modified replace
 * missing or placeholder values with -2 and DATE_NA, and both found-on columns come from the list
 * given to the constructor.
 */
package com.calnobex.sitescan.report.service.project;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Date;
import java.util.List;
import java.util.Objects;

class ProjectResourceWidgetView implements IResourceWidgetView {
    private final IResource resource;
    /**
     * Stored and returned as given, without a copy, so later changes to the caller's list show in
     * both found-on columns; it must not be null because getFoundOnPages calls size().
     */
    private final List<IPage> foundOnPages;

    ProjectResourceWidgetView(IResource resource, List<IPage> foundOnPages) {
        this.resource = resource;
        this.foundOnPages = foundOnPages;
    }

    @Override
    public UnicodeURL getUrl() {
        return resource.getUrl();
    }

    @Override
    public boolean isTrial() {
        return resource.isTrial();
    }

    @Override
    public boolean isExternal() {
        return resource.isExternal();
    }

    @Override
    public ResourceType getResourceType() {
        return resource.getResourceType();
    }

    @Override
    public String getContentType() {
        return resource.getContentType();
    }

    @Override
    public Long getSize() {
        Long contentSize = resource.getContentSize();
        // A missing content size becomes -2, the N/A value the table uses for numbers, so this
        // never returns null.
        return contentSize != null ? contentSize: Long.valueOf(-2);
    }

    @Override
    public Date getLastModified() {
        Long dateModified = resource.getLastModified();
        if (dateModified == null) {
            return null;
        }
        else if (Objects.equals(-2l, dateModified) || Objects.equals(Long.MIN_VALUE, dateModified) || dateModified == 0l) {
            return DATE_NA;
        }
        else {
            return new Date(dateModified);
        }
    }

    @Override
    public Integer getHttpStatusCode() {
        return resource.getHttpStatusCode();
    }

    @Override
    public RobotsResult getRobotsResult() {
        return resource.getRobotsInstructions();
    }

    @Override
    public Integer getFoundOnPages() {
        return foundOnPages.size();
    }

    @Override
    public List<IPage> getFoundOnPagesList() {
        return foundOnPages;
    }

    @Override
    public String getTagsString() {
        return resource.getTagsString();
    }
}
