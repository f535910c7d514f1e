/*
 * Holds the state of the rebuild-project wizard dialog and serves it to the wizard's panels
 * through provider interfaces. The dialog opens on
 * WebsiteAuditorRebuildProjectWizardPanelController. Panels read and write the rebuild-all flag,
 * new keywords, target page, expert mode and factor list here. show resets rebuild-all before
 * opening. refreshData reloads the factor list, empties any earlier keywords and creates a fresh
 * progress info object.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.io.searchengine.data.providers.UseSearchEngineFactorListInfoProvider;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WebsiteAuditorRebuildProjectDialogController extends WizardDialogController implements
		SearchEngineFactorListInfoProvider, DeterminateOperationInfoProvider, RebuildInfoPanelProvider {
	private DeterminateOperationInfo determinateOperationInfo;
	/**
	 * Search engine factors to collect during the rebuild. The list is empty unless the extra-test
	 * license flag is set.
	 */
	private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList;
    private Collection<String> newKeywords;
    private boolean rebuildAll;
    private WebsiteAuditorPage websiteAuditorPage;
    private boolean expertMode;



    public WebsiteAuditorRebuildProjectDialogController() {
        super(WebsiteAuditorRebuildProjectWizardPanelController.class, new WebsiteAuditorStringKey(TITLE_KEY));
    }

    protected void refreshData() throws Exception {
        UseSearchEngineFactorListInfoProvider useSearchEngineFactorListInfoProvider = getProvider(UseSearchEngineFactorListInfoProvider.class);
        if (LicenseType.isExtraTestOn()) {
            // The raw List cast lets the provider's list be stored under this field's generic
            // type, and no element types are checked.
            setSearchEngineFactorTypeList((List) useSearchEngineFactorListInfoProvider.getUseSearchEngineFactorList().getList());
        } else {
            setSearchEngineFactorTypeList(new ArrayList<SearchEngineFactorType<? extends Comparable>>());
        }
        // The collection set earlier is emptied in place rather than replaced, so any other holder
        // of the same collection also sees it cleared. A null collection is skipped.
        if(newKeywords != null) {
            newKeywords.clear();
        }

        // A new DeterminateOperationInfo on each refresh keeps progress from an earlier run from
        // carrying over.
        this.determinateOperationInfo = new DeterminateOperationInfo();
    }

    protected void viewCreated(LocalizedDialog view) {
        // The golden height is 500 on macOS and 450 on other platforms.
        view.setGoldenHeight(Platform.isOSX() ? 500 : 450, 0);
    }

    public int show() {
        // Each opening starts in page-only mode, whatever was chosen the last time the dialog was
        // shown.
        rebuildAll = false;
        return super.show();
    }

    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        return searchEngineFactorTypeList;
    }

    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList) {
        this.searchEngineFactorTypeList = searchEngineFactorTypeList;
    }

    public Collection<String> getNewKeywords() {
        return newKeywords;
    }

    public void setNewKeywords(Collection<String> newKeywords) {
        this.newKeywords = newKeywords;
    }

    public boolean isRebuildAll() {
        return rebuildAll;
    }

    public void setRebuildAll(boolean rebuildAll) {
        this.rebuildAll = rebuildAll;
    }

    public UpdateMode getUpdateMode() {
        // UpdateMode is another view of the rebuild-all flag: true gives ALL_PAGE_WITH_COMPETITORS
        // and false gives PAGE_ONLY.
        return rebuildAll ? UpdateMode.ALL_PAGE_WITH_COMPETITORS : UpdateMode.PAGE_ONLY;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        // Any mode other than ALL_PAGE_WITH_COMPETITORS clears the flag. For example,
        // setUpdateMode(PAGE_ONLY) followed by getUpdateMode() returns PAGE_ONLY.
        rebuildAll = updateMode == UpdateMode.ALL_PAGE_WITH_COMPETITORS;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

    public WebsiteAuditorPage getWebsiteAuditorPage() {
        return websiteAuditorPage;
    }

    public void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage) {
        this.websiteAuditorPage = websiteAuditorPage;
    }

    private static final String TITLE_KEY = "";

}
