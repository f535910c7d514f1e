/*
 * Drives the add/edit project wizard and holds the settings its steps gather: expert mode, crawl
 * depth, whether to look at search engine indexes, URL count, progress info and the
 * page-collection operation. It also acts as the provider of search engine factor lists for the
 * wizard. The factor list is built lazily from the project's own factor list, filtered by the
 * checked factors from another provider, and then cached until replaced.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.application.controllers.AddEditProjectWizardDialogController;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.io.searchengine.data.providers.UseSearchEngineFactorListInfoProvider;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.sitescan.util.operations.SiteScanOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

public class SiteScanAddEditProjectDialogController extends AddEditProjectWizardDialogController<WebsiteAuditorProject>
        implements SiteScanInfoProvider, SearchEngineFactorListInfoProvider, UseSearchEngineFactorListInfoProvider {
    private static final String[] keys = {"", ""};
    private boolean expertMode;
    /**
     * Depth starts at 2 and keeps that value until setDepth is called.
     */
    private int depth = 2;
    private boolean lookSEsIndexes = true;
    private long urlCount;
    private DeterminateOperationInfo determinateOperationInfo;
    private UseSearchEngineFactorList useSearchEngineFactorList;
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList;
    private SiteScanOperation.CollectPagesOperation collectPagesOperation;

    public SiteScanAddEditProjectDialogController() {
        // The wizard opens on SiteScanAddEditProjectWizardPanelController.
        super(SiteScanAddEditProjectWizardPanelController.class, new WebsiteAuditorStringKey(keys[1]), keys[0]);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setGoldenHeight(600, 0);
    }

    @Override
    protected void refreshData() throws Exception {

    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

    /**
     * The Integer is unboxed into an int, so passing null throws NullPointerException.
     */
    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public Integer getDepth() {
        return depth;
    }

    public boolean isLookSEsIndexes() {
        return lookSEsIndexes;
    }

    public void setLookSEsIndeces(boolean lookIndices) {
        lookSEsIndexes = lookIndices;
    }

    @Override
    public SearchEnginesAPIKeys getSearchEnginesSettings() {
        return new SearchEnginesAPIKeys(null);
    }

    @Override
    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        // The flag is a static field on the ranking-factors panel controller, read once per call;
        // when true, the loop stops after the first type, whether or not that type was added.
        boolean singleFactorMode = SiteScanNewProjectSelectRankingFactorsWizardPanelController.singleFactorMode;
        // The list is built only while the field is null, so later calls return the same cached
        // list even if the checked factors change.
        if (searchEngineFactorTypeList == null) {
            searchEngineFactorTypeList = new ArrayList();
            // If the provider returns null, no type is ever added and an empty list is cached.
            List checkedList = ((CheckedSearchEngineFactorsInfoProvider) getProvider(CheckedSearchEngineFactorsInfoProvider.class)).getCheckedList();
            for (SearchEngineFactorType type : getUseSearchEngineFactorList().getList()) {
                if (checkedList != null) {
                    // A type is added when it is checked, or when nothing is checked and the type
                    // is on-page, provided the domain is not local with a non-INSIDE_PAGE group.
                    // For example, with an empty checked list and a non-local domain, an on-page
                    // type is kept; with a local domain, even a checked type whose group is not
                    // INSIDE_PAGE is dropped.
                    if (!((!checkedList.contains(type) && (!checkedList.isEmpty() || !type.isOnPage())) ||
                            (((WebsiteAuditorProject) getProject()).getDomain().isLocal() && (type.getUrlGroupType() != SearchEngineFactorType.URLGroupType.INSIDE_PAGE))))
                        searchEngineFactorTypeList.add(type);
                }
                if (singleFactorMode) {
                    break;
                }
            }
        }
        return searchEngineFactorTypeList;
    }

    /**
     * A list set here skips the filtering, and passing null makes the next get rebuild it.
     */
    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList) {
        this.searchEngineFactorTypeList = searchEngineFactorTypeList;
    }

    /**
     * The URL count, operation info and collect-pages operation are stored and returned exactly as
     * set, with no checks here.
     */
    public void setUrlCount(long urlCount) {
        this.urlCount = urlCount;
    }

    public long getUrlCount() {
        return urlCount;
    }

    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    public void setDeterminateOperationInfo(DeterminateOperationInfo determinateOperationInfo) {
        this.determinateOperationInfo = determinateOperationInfo;
    }

    public void setCollectPagesOperation(SiteScanOperation.CollectPagesOperation collectPagesOperation) {
        this.collectPagesOperation = collectPagesOperation;
    }

    public SiteScanOperation.CollectPagesOperation getCollectPagesOperation() {
        return collectPagesOperation;
    }

    @Override
    public UseSearchEngineFactorList getUseSearchEngineFactorList() {
        // The first call needs getProject to be a WebsiteAuditorProject, or the cast throws; the
        // result is cached, so later changes to the project's list reference are not picked up.
        if (useSearchEngineFactorList == null) {
            useSearchEngineFactorList = ((WebsiteAuditorProject) getProject()).getUseSearchEngineFactorList();
        }
        return useSearchEngineFactorList;
    }

    @Override
    public void showPreferredSearchEngineFactorsSettings() {

    }
}
