/*
 * Copies crawl configuration between the stored record bean and the crawler's CrawlingSettings
 * object, and builds an embedded-browser configuration from the same values. Both directions go
 * through static copy overloads that read from any ISiteCrawlingSettings source, so the BeanMapper
 * methods on the shared instance only delegate to them. List fields are copied into new ArrayList
 * instances, while scalar and string fields are assigned directly. The browser configuration reads
 * only the language and credential fields, and each of those is gated by its own flag.
 */
package com.calnobex.websiteauditor.data.util;

import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.SiteCrawlingSettingsRecordBean;
import com.calnobex.websiteauditor.data.api.BeanMapper;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;

import java.util.ArrayList;

import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserConfigurationBuilder;

public class CrawlerSettingsMapper implements BeanMapper<SiteCrawlingSettingsRecordBean, CrawlingSettings> {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking; the
     * private constructor prevents any other instances.
     */
    private static CrawlerSettingsMapper instance= new CrawlerSettingsMapper();
    private CrawlerSettingsMapper() {
    }
    public static CrawlerSettingsMapper getInstance() {
        return instance;
    }

    @Override
    public void toBean(CrawlingSettings settings, SiteCrawlingSettingsRecordBean bean) {
        // CrawlingSettings is passed as the ISiteCrawlingSettings source here, and the static type
        // of the second argument selects the overload that writes into the bean.
        copy(settings, bean);

    }
    /**
     * Overwrites the bean's fields with values from the source. Each list is wrapped in a new
     * ArrayList, so later edits to the bean's lists do not reach the source's lists. A null source
     * list makes the ArrayList constructor throw NullPointerException. The update-click-depth and
     * disallowed-robots-page flags are not set here, although the copy into CrawlingSettings sets
     * them.
     */
    public static void copy(ISiteCrawlingSettings settings, SiteCrawlingSettingsRecordBean bean){
        bean.setIgnoredUrlParameters(new ArrayList<>(settings.getIgnoredUrlParameters()));
        bean.setIncludeFilters(new ArrayList<>(settings.getIncludeFilters()));
        bean.setWebResources(new ArrayList<>(settings.getWebResources()));
        bean.setExcludeFilters(new ArrayList<>(settings.getExcludeFilters()));
        bean.setExcludeFilters(new ArrayList<>(settings.getExcludeFilters()));
        bean.setHtmlExtensions(new ArrayList<>(settings.getHtmlExtensions()));
        bean.setUsername(settings.getUsername());
        bean.setPassword(settings.getPassword());
        bean.setUseRobotInstruction(settings.isUseRobotInstruction());
        bean.setUseDepthLimit(settings.isUseDepthLimit());
        bean.setUseUserAgent(settings.isUseUserAgent());
        bean.setUseIncludeFilter(settings.isUseIncludeFilter());
        bean.setUseExcludeFilter(settings.isUseExcludeFilter());
        bean.setUseRequestLimit(settings.isUseRequestLimit());
        bean.setIgnoreUrlParameters(settings.isIgnoreUrlParameters());
        bean.setUseAllUrlParameters(settings.isUseAllUrlParameters());
        bean.setUserAgent(settings.getUserAgent());
        // The depth and rate values are copied whatever their use flags say, so a disabled limit
        // keeps its number for when it is switched back on.
        bean.setClickDepthLimit(settings.getClickDepthLimit());
        bean.setIntervalSecond(settings.getIntervalSecond());
        bean.setRequestsPerIntervalCount(settings.getRequestsPerIntervalCount());
        bean.setUseInternalBrowser(settings.isUseInternalBrowser());
        bean.setUseAcceptedLanguage(settings.isUseAcceptedLanguage());
        bean.setAcceptedLanguage(settings.getAcceptedLanguage());
        bean.setUseAuthenticate(settings.isUseAuthenticate());
        bean.setUseSubDomain(settings.isUseSubDomain());
        // The setter and getter names differ on the two sides, so the orphan fields are paired
        // here by meaning rather than by matching names.
        bean.setSearchOrphan(settings.isUseSearchOrphan());
        bean.setOrphanSource(settings.getOrphanSources());
        bean.setUseCustomRobotsInstruction(settings.isUseCustomRobotsInstruction());
        bean.setPredefinedRobotsInstruction(settings.getPredefinedRobotsInstruction());
        bean.setCustomRobotsInstruction(settings.getCustomRobotsInstruction());
        bean.setJavaScriptTimeout(settings.getJavaScriptTimeout());
        bean.setAllowCookies(settings.isAllowedCookies());
    }

    @Override
    public void toPojo(SiteCrawlingSettingsRecordBean bean, CrawlingSettings settings) {
        // The record bean acts as the source through ISiteCrawlingSettings, and the
        // CrawlingSettings argument selects the second copy overload.
        copy(bean, settings);
    }
    /**
     * Writes into CrawlingSettings field by field, in the same order as the bean copy. Lists again
     * get their own ArrayList copies, and scalars and strings such as the password are assigned as
     * they are.
     */
    public static void copy(ISiteCrawlingSettings settings, CrawlingSettings crawlingSettings) {
        crawlingSettings.setIgnoredUrlParameters(new ArrayList<>(settings.getIgnoredUrlParameters()));
        crawlingSettings.setIncludeFilters(new ArrayList<>(settings.getIncludeFilters()));
        crawlingSettings.setWebResources(new ArrayList<>(settings.getWebResources()));
        crawlingSettings.setExcludeFilters(new ArrayList<>(settings.getExcludeFilters()));
        crawlingSettings.setHtmlExtensions(new ArrayList<>(settings.getHtmlExtensions()));
        crawlingSettings.setUsername(settings.getUsername());
        crawlingSettings.setPassword(settings.getPassword());
        crawlingSettings.setUseRobotInstruction(settings.isUseRobotInstruction());
        crawlingSettings.setUseDepthLimit(settings.isUseDepthLimit());
        crawlingSettings.setUseUserAgent(settings.isUseUserAgent());
        crawlingSettings.setUseIncludeFilter(settings.isUseIncludeFilter());
        crawlingSettings.setUseExcludeFilter(settings.isUseExcludeFilter());
        crawlingSettings.setUseRequestLimit(settings.isUseRequestLimit());
        crawlingSettings.setIgnoreUrlParameters(settings.isIgnoreUrlParameters());
        crawlingSettings.setUseAllUrlParameters(settings.isUseAllUrlParameters());
        crawlingSettings.setUserAgent(settings.getUserAgent());
        crawlingSettings.setClickDepthLimit(settings.getClickDepthLimit());
        crawlingSettings.setIntervalSecond(settings.getIntervalSecond());
        crawlingSettings.setRequestsPerIntervalCount(settings.getRequestsPerIntervalCount());
        crawlingSettings.setUseInternalBrowser(settings.isUseInternalBrowser());
        crawlingSettings.setUseAcceptedLanguage(settings.isUseAcceptedLanguage());
        crawlingSettings.setAcceptedLanguage(settings.getAcceptedLanguage());
        crawlingSettings.setUseAuthenticate(settings.isUseAuthenticate());
        // These two flags are copied only in this direction, toward CrawlingSettings.
        crawlingSettings.setUpdateClickDepth(settings.isUpdateClickDepth());
        crawlingSettings.setAddToPageDisallowedRobotsPage(settings.isAddToPageDisallowedRobotsPage());
        crawlingSettings.setUseSubDomain(settings.isUseSubDomain());
        crawlingSettings.setUseSearchOrphan(settings.isUseSearchOrphan());
        crawlingSettings.setOrphanSources(settings.getOrphanSources());
        crawlingSettings.setUseCustomRobotsInstruction(settings.isUseCustomRobotsInstruction());
        crawlingSettings.setPredefinedRobotInstruction(settings.getPredefinedRobotsInstruction());
        crawlingSettings.setCustomRobotsInstruction(settings.getCustomRobotsInstruction());
        crawlingSettings.setJavaScriptTimeout(settings.getJavaScriptTimeout());
        crawlingSettings.setAllowedCookies(settings.isAllowedCookies());
    }

    /**
     * Starts from a new builder and sets only what the flags enable. If both flags are off, the
     * result is whatever create builds with no language and no credentials set. When
     * useAuthenticate is true, the username and password are passed on unchanged, even if they are
     * null or empty.
     */
    public static JxBrowserConfiguration createBrowserConfiguration(ISiteCrawlingSettings settings) {
        JxBrowserConfigurationBuilder configurationBuilder = new JxBrowserConfigurationBuilder();
        if (settings.isUseAcceptedLanguage()) {
            configurationBuilder.setAcceptedLanguage(settings.getAcceptedLanguage());
        }
        if (settings.isUseAuthenticate()) {
            configurationBuilder.setAuth(settings.getUsername(), settings.getPassword());
        }
        return configurationBuilder.create();
    }
}
