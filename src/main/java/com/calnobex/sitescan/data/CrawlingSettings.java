package com.calnobex.sitescan.data;

import com.calnobex.websiteauditor.data.HtmlExtensionUtil;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CrawlingSettings implements ISiteCrawlingSettings {

    public static final List<String> DEFAULT_IGNORED_URL_PARAMETERS;

    private static final String[] STRINGS;
    
    private boolean useRobotInstruction;
    private boolean useDepthLimit;
    private boolean useUserAgent;
    private boolean useSearchOrphan;
    private Collection<OrphanSource> orphanSources;
    private boolean useIncludeFilter;
    private boolean useExcludeFilter;
    private boolean useRequestLimit;

    private boolean ignoreUrlParameters;
    private boolean useAllUrlParameters;
    private Collection<String> ignoredUrlParameters;

    private String predefinedRobotsInstruction;
    private String userAgent;

    private int clickDepthLimit;
    private int requestsPerIntervalCount;
    private int intervalSecond;

    private Collection<String> includeFilters;
    private Collection<String> excludeFilters;
    private Collection<String> htmlExtensions;
    private Collection<ResourceType> webResources;

    private boolean useSubDomain;
    private boolean addToPageDisallowedRobotsPage;
    private boolean updateClickDepth;

    private boolean useInternalBrowser;
    private boolean useAcceptedLanguage;
    private String acceptedLanguage;
    private boolean useAuthenticate;

    private String password;
    private String username;

    private boolean useCustomRobotsInstruction;
    private String customRobotsInstruction;

    private int javaScriptTimeout;

    private boolean allowedCookies;

    public CrawlingSettings() {
    }

    public CrawlingSettings(ISiteCrawlingSettings source) {
        CrawlerSettingsMapper.copy(source, this);
    }

    @Override
    public boolean isUseCustomRobotsInstruction() {
        return useCustomRobotsInstruction;
    }

    @Override
    public boolean isUseRobotInstruction() {
        return useRobotInstruction;
    }

    public void setUseRobotInstruction(boolean value) {
        this.useRobotInstruction = value;
    }

    @Override
    public boolean isUseDepthLimit() {
        return useDepthLimit;
    }

    public void setUseDepthLimit(boolean value) {
        this.useDepthLimit = value;
    }

    @Override
    public boolean isUseUserAgent() {
        return useUserAgent;
    }

    public void setUseUserAgent(boolean value) {
        this.useUserAgent = value;
    }

    @Override
    public boolean isUseSearchOrphan() {
        return useSearchOrphan;
    }

    public void setUseSearchOrphan(boolean value) {
        this.useSearchOrphan = value;
    }

    @Override
    public Collection<OrphanSource> getOrphanSources() {
        return orphanSources;
    }

    public void setOrphanSources(Collection<OrphanSource> orphanSources) {
        this.orphanSources = orphanSources;
    }

    @Override
    public boolean isUseIncludeFilter() {
        return useIncludeFilter;
    }

    public void setUseIncludeFilter(boolean value) {
        this.useIncludeFilter = value;
    }

    @Override
    public boolean isUseExcludeFilter() {
        return useExcludeFilter;
    }

    public void setUseExcludeFilter(boolean value) {
        this.useExcludeFilter = value;
    }

    @Override
    public boolean isUseRequestLimit() {
        return useRequestLimit;
    }

    public void setUseRequestLimit(boolean value) {
        this.useRequestLimit = value;
    }

    @Override
    public boolean isIgnoreUrlParameters() {
        return ignoreUrlParameters;
    }

    public void setIgnoreUrlParameters(boolean ignoreUrlParameters) {
        this.ignoreUrlParameters = ignoreUrlParameters;
    }

    @Override
    public boolean isUseAllUrlParameters() {
        return useAllUrlParameters;
    }

    public void setUseAllUrlParameters(boolean useAllUrlParameters) {
        this.useAllUrlParameters = useAllUrlParameters;
    }

    @Override
    @NotNull
    public Collection<String> getIgnoredUrlParameters() {
        return ignoredUrlParameters;
    }

    public void setIgnoredUrlParameters(Collection<String> ignoredUrlParameters) {
        this.ignoredUrlParameters = ignoredUrlParameters;
    }

    @Override
    public String getPredefinedRobotsInstruction() {
        return predefinedRobotsInstruction;
    }

    @Override
    public String getCustomRobotsInstruction() {
        return customRobotsInstruction;
    }

    public void setPredefinedRobotInstruction(String predefinedRobotsInstruction) {
        this.predefinedRobotsInstruction = predefinedRobotsInstruction;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public int getClickDepthLimit() {
        return clickDepthLimit;
    }

    public void setClickDepthLimit(int clickDepthLimit) {
        this.clickDepthLimit = clickDepthLimit;
    }

    @Override
    public int getRequestsPerIntervalCount() {
        return requestsPerIntervalCount;
    }

    public void setRequestsPerIntervalCount(int requestsPerIntervalCount) {
        this.requestsPerIntervalCount = requestsPerIntervalCount;
    }

    @Override
    public int getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    @Override
    @NotNull
    public Collection<String> getIncludeFilters() {
        return includeFilters;
    }

    public void setIncludeFilters(Collection<String> includeFilters) {
        this.includeFilters = includeFilters;
    }

    @Override
    @NotNull
    public Collection<String> getExcludeFilters() {
        return excludeFilters;
    }

    public void setExcludeFilters(Collection<String> excludeFilters) {
        this.excludeFilters = excludeFilters;
    }

    @Override
    @NotNull
    public Collection<String> getHtmlExtensions() {
        return htmlExtensions;
    }

    public void setHtmlExtensions(Collection<String> htmlExtensions) {
        this.htmlExtensions = htmlExtensions;
    }

    @Override
    @NotNull
    public Collection<ResourceType> getWebResources() {
        return webResources;
    }

    public void setWebResources(Collection<ResourceType> webResources) {
        this.webResources = webResources;
    }

    @Override
    public boolean isUseSubDomain() {
        return useSubDomain;
    }

    public void setUseSubDomain(boolean value) {
        this.useSubDomain = value;
    }

    @Override
    public boolean isAddToPageDisallowedRobotsPage() {
        return addToPageDisallowedRobotsPage;
    }

    public void setAddToPageDisallowedRobotsPage(boolean addToPageDisallowedRobotsPage) {
        this.addToPageDisallowedRobotsPage = addToPageDisallowedRobotsPage;
    }

    @Override
    public boolean isUpdateClickDepth() {
        return updateClickDepth;
    }

    public void setUpdateClickDepth(boolean updateClickDepth) {
        this.updateClickDepth = updateClickDepth;
    }

    @Override
    public boolean isUseInternalBrowser() {
        return useInternalBrowser;
    }

    public void setUseInternalBrowser(boolean useInternalBrowser) {
        this.useInternalBrowser = useInternalBrowser;
    }

    @Override
    public boolean isUseAuthenticate() {
        return useAuthenticate;
    }

    public void setUseAuthenticate(boolean useAuthenticate) {
        this.useAuthenticate = useAuthenticate;
    }


    public void setAcceptedLanguage(String acceptedLanguage) {
        this.acceptedLanguage = acceptedLanguage;
    }

    public void setUseAcceptedLanguage(boolean useAcceptedLanguage) {
        this.useAcceptedLanguage = useAcceptedLanguage;
    }

    @Override
    public boolean isUseAcceptedLanguage() {
        return useAcceptedLanguage;
    }

    @Override
    public String getAcceptedLanguage() {
        return acceptedLanguage;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Use custom robots instruction
     */
    public void setUseCustomRobotsInstruction(boolean value) {
        this.useCustomRobotsInstruction = value;
    }

    /**
     * Set custom robots instruction
     */
    public void setCustomRobotsInstruction(String customRobotsInstruction) {
        this.customRobotsInstruction = customRobotsInstruction;
    }

    @Override
    public int getJavaScriptTimeout() {
        return javaScriptTimeout;
    }

    public void setJavaScriptTimeout(int javaScriptTimeout) {
        this.javaScriptTimeout = javaScriptTimeout;
    }

    @Override
    public boolean isAllowedCookies() {
        return allowedCookies;
    }

    public void setAllowedCookies(boolean allowedCookies) {
        this.allowedCookies = allowedCookies;
    }

    public static CrawlingSettings createDefault() {
        CrawlingSettings result = new CrawlingSettings();

        result.setHtmlExtensions(HtmlExtensionUtil.DEFAULT_HTML_EXTENSIONS);
        result.setIncludeFilters(Collections.<String>emptyList());
        result.setExcludeFilters(Collections.<String>emptyList());
        result.setOrphanSources(Arrays.asList(OrphanSource.values()));

        result.setPredefinedRobotInstruction(STRINGS[39]);
        result.setUseRobotInstruction(true);
        result.setIgnoreUrlParameters(true);
        result.setUseAuthenticate(true);

        result.setWebResources(Arrays.asList(ResourceType.values()));

        result.setUseAcceptedLanguage(true);
        result.setAcceptedLanguage(DEFAULT_ACCEPT_LANGUAGE);

        result.setIgnoredUrlParameters(DEFAULT_IGNORED_URL_PARAMETERS);

        result.setJavaScriptTimeout(5);

        result.setAllowedCookies(true);

        return result;
    }    

    static {
        // Strings are stored XOR-encoded in two packed segments; each entry is preceded by its length
        String[] decoded = new String[56];
        int count = 0;
        String[] segments = {"", ""};
        char[] firstLengths = {'\u0004', '\t'};
        int[] keys = {123, 23, 89, 7, 25, 95, 126};
        for (int segment = 0; segment < segments.length; segment++) {
            String packed = segments[segment];
            int length = packed.length();
            int itemLength = firstLengths[segment];
            int position = 0;
            while (position < length) {
                char[] chars = packed.substring(position, position + itemLength).toCharArray();
                int index = 0;
                do {
                    chars[index] = (char) (chars[index] ^ keys[index % 7]);
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                position += itemLength;
                if (position >= length) {
                    break;
                }
                itemLength = packed.charAt(position);
                position++;
            }
        }
        STRINGS = decoded;

        DEFAULT_IGNORED_URL_PARAMETERS = Arrays.asList(
                STRINGS[9], STRINGS[44], STRINGS[54], STRINGS[36], STRINGS[25],
                STRINGS[37], STRINGS[14], STRINGS[11], STRINGS[55], STRINGS[19],
                STRINGS[50], STRINGS[46], STRINGS[28], STRINGS[32], STRINGS[4],
                STRINGS[30], STRINGS[41], STRINGS[6], STRINGS[17], STRINGS[7],
                STRINGS[23], STRINGS[48], STRINGS[20], STRINGS[51], STRINGS[0],
                STRINGS[33], STRINGS[5], STRINGS[12], STRINGS[13], STRINGS[42],
                STRINGS[45], STRINGS[2], STRINGS[49], STRINGS[47], STRINGS[16],
                STRINGS[8], STRINGS[38], STRINGS[24], STRINGS[52], STRINGS[40],
                STRINGS[10], STRINGS[53], STRINGS[22], STRINGS[27], STRINGS[18],
                STRINGS[26], STRINGS[21], STRINGS[35], STRINGS[1], STRINGS[29],
                STRINGS[34], STRINGS[3], STRINGS[43], STRINGS[15], STRINGS[31]);
    }
}
