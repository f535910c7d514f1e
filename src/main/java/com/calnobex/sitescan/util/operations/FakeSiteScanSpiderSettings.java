package com.calnobex.sitescan.util.operations;

import com.calnobex.websiteauditor.data.SiteScanSpiderSettings;

/** The choices of the older crawl ({@link SiteScanOperation}) on which of a site's URLs it collects. */
public class FakeSiteScanSpiderSettings {
    private final boolean collectUrlEmptyExtension;
    private final String extensions;
    private final boolean collectUrlIncludeText;
    private final String includeText;
    private final boolean collectUrlExcludeText;
    private final String excludeText;
    private final boolean ignoreDifferentParams;
    private final int maxDepth;

    /**
     * @param extensions  the extensions collected, separated as the crawl splits them; null collects every one
     * @param includeText texts of which a collected URL holds one (when collectUrlIncludeText)
     * @param excludeText texts of which a collected URL holds none (when collectUrlExcludeText)
     */
    public FakeSiteScanSpiderSettings(boolean collectUrlEmptyExtension, String extensions, boolean collectUrlIncludeText,
                                      String includeText, boolean collectUrlExcludeText, String excludeText,
                                      boolean ignoreDifferentParams, int maxDepth) {
        this.collectUrlEmptyExtension = collectUrlEmptyExtension;
        this.extensions = extensions;
        this.collectUrlIncludeText = collectUrlIncludeText;
        this.includeText = includeText;
        this.collectUrlExcludeText = collectUrlExcludeText;
        this.excludeText = excludeText;
        this.ignoreDifferentParams = ignoreDifferentParams;
        this.maxDepth = maxDepth;
    }

    /** A copy of a project's spider settings, with the depth the crawl follows links to. */
    public FakeSiteScanSpiderSettings(SiteScanSpiderSettings settings, int maxDepth) {
        this(settings.isCollectURLEmptyExtension(), settings.getExtensions(), settings.isCollectUrlIncludeText(),
                settings.getIncludeText(), settings.isCollectUrlExcludeText(), settings.getExcludeText(),
                settings.isIgnoreDifferentParams(), maxDepth);
    }

    public boolean isCollectURLEmptyExtension() {
        return collectUrlEmptyExtension;
    }

    public String getExtensions() {
        return extensions;
    }

    public boolean isCollectUrlIncludeText() {
        return collectUrlIncludeText;
    }

    public String getIncludeText() {
        return includeText;
    }

    public boolean isCollectUrlExcludeText() {
        return collectUrlExcludeText;
    }

    public String getExcludeText() {
        return excludeText;
    }

    /** How far in links from the project's address the crawl reads pages (1: the address only); 0 or less: no limit. */
    public int getMaxDepth() {
        return maxDepth;
    }

    /** Whether URLs that differ in their query only are one page. */
    public boolean isIgnoreDifferentParams() {
        return ignoreDifferentParams;
    }
}
