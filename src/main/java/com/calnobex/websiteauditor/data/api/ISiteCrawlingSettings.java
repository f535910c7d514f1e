package com.calnobex.websiteauditor.data.api;

import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.ResourceType;

import java.util.Collection;

/** The crawler settings of a project (spider settings and expert options). */
public interface ISiteCrawlingSettings {

    /**
     * The Accept-Language the crawler sends unless the project sets another.
     */
    String DEFAULT_ACCEPT_LANGUAGE = "en-US,en;q=0.9";

    /**
     * The choice, in the robots instruction and user agent lists, that lets the user type a value of their own.
     */
    String CUSTOM_VALUE = "Custom";

    boolean isUseCustomRobotsInstruction();

    boolean isUseRobotInstruction();

    boolean isUseDepthLimit();

    boolean isUseUserAgent();

    boolean isUseSearchOrphan();

    Collection<OrphanSource> getOrphanSources();

    boolean isUseIncludeFilter();

    boolean isUseExcludeFilter();

    boolean isUseRequestLimit();

    boolean isIgnoreUrlParameters();

    boolean isUseAllUrlParameters();

    Collection<String> getIgnoredUrlParameters();

    String getCustomRobotsInstruction();

    String getPredefinedRobotsInstruction();

    String getUserAgent();

    int getClickDepthLimit();

    int getRequestsPerIntervalCount();

    int getIntervalSecond();

    Collection<String> getIncludeFilters();

    Collection<String> getExcludeFilters();

    Collection<String> getHtmlExtensions();

    Collection<ResourceType> getWebResources();

    boolean isUseSubDomain();

    boolean isAddToPageDisallowedRobotsPage();

    boolean isUpdateClickDepth();

    boolean isUseInternalBrowser();

    boolean isUseAuthenticate();

    String getUsername();

    boolean isUseAcceptedLanguage();

    String getAcceptedLanguage();

    String getPassword();

    int getJavaScriptTimeout();

    boolean isAllowedCookies();
}
