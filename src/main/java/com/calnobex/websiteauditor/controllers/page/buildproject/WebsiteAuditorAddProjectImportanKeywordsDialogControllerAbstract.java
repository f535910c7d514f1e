/*
 * Holds the state that the pages of the add-project important-keywords wizard share, and exposes
 * it through the provider interfaces it implements. refreshData rebuilds the factor list from the
 * preferred factors, starts a new DeterminateOperationInfo and empties any keywords already
 * entered. Panels then store new keywords and the expert-mode flag through the setters.
 * collectData adds the chosen page to the project's open-in-tabs list. The update mode reported to
 * readers is fixed at ALL_PAGE_WITH_COMPETITORS.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.controllers.AddEditProjectWizardDialogController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.IPreferredFactorsList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.PreferredFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class WebsiteAuditorAddProjectImportanKeywordsDialogControllerAbstract extends AddEditProjectWizardDialogController<WebsiteAuditorProject> implements
        WebsiteAuditorPageInfoProvider, SearchEngineFactorListInfoProvider,
        DeterminateOperationInfoProvider, RebuildInfoPanelProvider {

    /**
     * Always a private copy made by the setter, so later changes to the caller's list do not reach
     * it.
     */
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList;
    private DeterminateOperationInfo determinateOperationInfo;
    /**
     * Stays null until setNewKeywords is called. It holds the caller's collection itself, not a
     * copy.
     */
    private Collection<String> newKeywords;
    private WebsiteAuditorPage websiteAuditorPage;
    private boolean expertMode;
    private static final String unsupportedUpdateModeMessage = "".intern();

    protected WebsiteAuditorAddProjectImportanKeywordsDialogControllerAbstract(Class<? extends WizardPanelController> rootControllerClass, String helpTopic) {
        // The help topic is wrapped as a WebsiteAuditorStringKey before it reaches the base dialog
        // controller.
        super(rootControllerClass, new WebsiteAuditorStringKey(helpTopic), null);
    }

    protected void refreshData() {
        setSearchEngineFactorTypeList(collectFactorTypes());
        // A new operation info on each refresh keeps counts and elapsed time from an earlier run
        // out of the new one.
        this.determinateOperationInfo = new DeterminateOperationInfo();
        // Because the setter keeps a reference, clearing here also empties the collection that the
        // panel passed in.
        if (newKeywords != null) {
            newKeywords.clear();
        }
    }

    protected void collectData() {
        WebsiteAuditorPageList openInTabsWebsiteAuditorPageList = getProject().getOpenInTabsWebsiteAuditorPageList();
        // The contains check keeps a second refresh or repeated collect from adding the same page
        // to the tab list twice.
        if (!openInTabsWebsiteAuditorPageList.contains(websiteAuditorPage)) {
            openInTabsWebsiteAuditorPageList.add(websiteAuditorPage);
        }
    }

    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        return searchEngineFactorTypeList;
    }

    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList) {
        // ArrayList's copy constructor throws NullPointerException on null. collectFactorTypes
        // never returns null, so refreshData is unaffected.
        this.searchEngineFactorTypeList = new ArrayList<SearchEngineFactorType<? extends Comparable>>(searchEngineFactorTypeList);
    }

    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    // The update mode is fixed for this dialog; the exception is created but not thrown
    public void setUpdateMode(UpdateMode updateMode) {
        new UnsupportedOperationException(unsupportedUpdateModeMessage);
    }

    /**
     * The value is constant, and setUpdateMode does not change it. Readers such as the
     * complete-info panel therefore always see this mode from this dialog.
     */
    public UpdateMode getUpdateMode() {
        return UpdateMode.ALL_PAGE_WITH_COMPETITORS;
    }

    public Collection<String> getNewKeywords() {
        return newKeywords;
    }

    public void setNewKeywords(Collection<String> newKeywords) {
        this.newKeywords = newKeywords;
    }

    public WebsiteAuditorPage getWebsiteAuditorPage() {
        return websiteAuditorPage;
    }

    public void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage) {
        this.websiteAuditorPage = websiteAuditorPage;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

    /**
     * Keeps the preferred factors that are also page-audit dependent types, in preferred-list
     * order, and then appends the load-time factor. Example: preferred [A, B, C] with dependent
     * types {A, C} gives [A, C, ALEXA_SITE_LOAD_TIME].
     */
    private List<SearchEngineFactorType<? extends Comparable>> collectFactorTypes() {
        List<SearchEngineFactorType<? extends Comparable>> factors = new ArrayList<SearchEngineFactorType<? extends Comparable>>();

        Collection<?> dependentTypes = PageAuditFactorType.getDependentFactorTypes();
        for (SearchEngineFactorType factorType : getPreferredFactorsList().getList()) {
            if (dependentTypes.contains(factorType))
                factors.add(factorType);
        }

        // This factor is appended whatever the preferred list contains, so the result is never
        // empty.
        factors.add(SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME);

        return factors;
    }

    /**
     * Resolves the preferred factors through the provider lookup on each call, so changes to the
     * user's preferences show up at the next refreshData.
     */
    private IPreferredFactorsList getPreferredFactorsList() {
        return ((PreferredFactorsInfoProvider) getProvider(PreferredFactorsInfoProvider.class)).getPreferredFactors();
    }
}
