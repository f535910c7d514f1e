/*
 * Binds the spider options panel to the current project's spider settings. refreshData first
 * fetches the settings object through the project provider and only then lets the base class
 * refresh. After that, every getter and setter reads or writes that object directly. Each pair
 * maps one panel option to one settings property, so edits land on the project's settings with no
 * separate copy step.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.websiteauditor.data.SiteScanSpiderSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class CustomSiteScanSpiderOptionsPanelController extends SiteScanSpiderOptionsPanelController {
    /**
     * Reloaded from the project on each refresh and null until refreshData first runs, so none of
     * the accessors below may be called before then.
     */
    private SiteScanSpiderSettings spiderSettings;

    @Override
    protected void refreshData() throws Exception {
        // Assigned before super.refreshData() so that the inherited refresh, if it reads option
        // values through these overrides, sees the current project's settings rather than null or
        // a previous project's.
        this.spiderSettings = ((WebsiteAuditorProject) ((ProjectInfoProvider) this.getProvider(ProjectInfoProvider.class)).getProject()).getSpiderSettings();
        super.refreshData();
    }

    @Override
    protected boolean isWithoutExtension() {
        return this.spiderSettings.isCollectURLEmptyExtension();
    }

    @Override
    protected void setWithoutExtension(boolean withoutExtension) {
        this.spiderSettings.setCollectURLEmptyExtension(withoutExtension);
    }

    @Override
    protected boolean isContainWords() {
        return this.spiderSettings.isCollectUrlIncludeText();
    }

    @Override
    protected void setContainWords(boolean containWords) {
        this.spiderSettings.setCollectUrlIncludeText(containWords);
    }

    @Override
    protected boolean isExceptWords() {
        return this.spiderSettings.isCollectUrlExcludeText();
    }

    @Override
    protected void setExceptWords(boolean exceptWords) {
        this.spiderSettings.setCollectUrlExcludeText(exceptWords);
    }

    /**
     * The String overloads carry the word lists themselves, while the boolean methods of the same
     * name switch those filters on or off.
     */
    @Override
    protected String getContainWords() {
        return this.spiderSettings.getIncludeText();
    }

    @Override
    protected void setContainWords(String containWords) {
        this.spiderSettings.setIncludeText(containWords);
    }

    @Override
    protected String getExceptWords() {
        return this.spiderSettings.getExcludeText();
    }

    @Override
    protected void setExceptWords(String exceptWords) {
        this.spiderSettings.setExcludeText(exceptWords);
    }

    @Override
    protected String getExtensions() {
        return this.spiderSettings.getExtensions();
    }

    @Override
    protected void setExtensions(String extensions) {
        this.spiderSettings.setExtensions(extensions);
    }

    @Override
    protected boolean isIgnoreDifferentParams() {
        return this.spiderSettings.isIgnoreDifferentParams();
    }

    @Override
    protected void setIgnoreDifferentParams(boolean ignoreDifferentParams) {
        this.spiderSettings.setIgnoreDifferentParams(ignoreDifferentParams);
    }
}
