/*
 * Describes any crawled resource of a site: its URL and type, whether it is internal, external or
 * trial, its HTTP response data, robots instructions, hreflangs and popularity. Ten properties
 * have setters, while the URL, page and internal flags, popularity map, parse flag, tags string
 * and file name are read-only here.
 */
package com.calnobex.websiteauditor.data.api;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.websiteauditor.data.ResourceType;

/**
 * A resource of a project's site (a page, an image, a script, ...) as the crawl found it.
 */
public interface IResource extends TrialAware {

    UnicodeURL getUrl();

    ResourceType getResourceType();

    void setResourceType(ResourceType resourceType);

    boolean isPage();

    boolean isExternal();

    void setExternal(boolean external);

    /**
     * Only the external flag has a setter; internal is read on its own and cannot be set through
     * this interface.
     */
    boolean isInternal();

    boolean isTrial();

    void setTrial(boolean trial);

    PopularityMap getPopularityMap();

    Integer getHttpStatusCode();

    void setHttpStatusCode(Integer httpStatusCode);

    String getContentType();

    void setContentType(String contentType);

    Long getContentSize();

    void setContentSize(Long contentSize);

    Long getLastModified();

    void setLastModified(Long lastModified);

    Long getServerResponseTimeMicro();

    void setServerResponseTimeMicro(Long serverResponseTimeMicro);

    RobotsResult getRobotsInstructions();

    void setRobotsInstructions(RobotsResult robotsInstructions);

    Hreflangs getHreflangs();

    void setHreflangs(Hreflangs hreflangs);

    boolean isContentParsed();

    String getTagsString();

    String getDecodedFileName();
}
