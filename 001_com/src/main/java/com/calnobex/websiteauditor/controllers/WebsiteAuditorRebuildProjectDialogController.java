package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.data.DeterminateOperationInfo;
import com.calnobex.commons.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.wizard.controllers.WizardDialogController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.io.searchengine.data.providers.UseSearchEngineFactorListInfoProvider;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WebsiteAuditorRebuildProjectDialogController extends WizardDialogController implements
		SearchEngineFactorListInfoProvider, DeterminateOperationInfoProvider, RebuildInfoPanelProvider {
	private DeterminateOperationInfo determinateOperationInfo;
	private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList;
    private Collection<String> newKeywords;
    private boolean rebuildAll;



    public WebsiteAuditorRebuildProjectDialogController() {
        super(WebsiteAuditorRebuildProjectWizardPanelController.class, new WebsiteAuditorStringKey(TITLE_KEY));
    }

    protected void refreshData() throws Exception {
        UseSearchEngineFactorListInfoProvider useSearchEngineFactorListInfoProvider = getProvider(UseSearchEngineFactorListInfoProvider.class);
        if (LicenseType.isExtraTestOn()) {
            setSearchEngineFactorTypeList(useSearchEngineFactorListInfoProvider.getUseSearchEngineFactorList().getList());
        } else {
            setSearchEngineFactorTypeList(new ArrayList<SearchEngineFactorType<? extends Comparable>>());
        }
        if(newKeywords != null) {
            newKeywords.clear();
        }

        this.determinateOperationInfo = new DeterminateOperationInfo();
    }

    protected void viewCreated(LocalizedDialog view) {
        view.setGoldenHeight(Platform.isOSX() ? 500 : 450, 0);
    }

    public int show() {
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

    private static final String TITLE_KEY = "";

}
