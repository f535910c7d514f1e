package com.calnobex.sitescan.report.service.to;

import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Date;
import java.util.List;

/** One resource as the report's widgets show it: a row of the resources table. */
public interface IResourceWidgetView extends WidgetViewConstants {

    UnicodeURL getUrl();

    boolean isTrial();

    boolean isExternal();

    ResourceType getResourceType();

    String getContentType();

    Long getSize();

    Date getLastModified();

    Integer getHttpStatusCode();

    RobotsResult getRobotsResult();

    Integer getFoundOnPages();

    List<IPage> getFoundOnPagesList();

    String getTagsString();

    /** The URL with whether it is a trial row, as the URL column renders it. */
    default UnicodeUrlWrapper getUrlWrapper() {
        return new UnicodeUrlWrapper(getUrl(), isTrial());
    }
}
