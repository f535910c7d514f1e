/*
 * Runs the new site-scan project dialog and also holds the wizard's shared settings: expert mode,
 * the depth value, whether search-engine indexes are looked up, the URL count, progress info, the
 * collect-pages operation and the list of factor types to use. The first step shown is
 * SiteScanAddEditProjectWizardPanelController. The factor list is built lazily from the project's
 * preferred factors and the checked list. A step can replace it outright through
 * setSearchEngineFactorTypeList, as the add/edit panel does for local URLs.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.application.controllers.AddEditProjectWizardDialogController;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.PreferredFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.sitescan.util.operations.SiteScanOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

public class SiteScanAddNewProjectDialogController extends AddEditProjectWizardDialogController<WebsiteAuditorProject>
        implements SiteScanInfoProvider, SearchEngineFactorListInfoProvider, PreferredFactorsInfoProvider {

    /**
     * Starts false; the add/edit panel sets it from its expert-options checkbox.
     */
    private boolean expertMode;
    /**
     * Defaults to 2 until some step calls setDepth.
     */
    private int depth = 2;
    /**
     * Defaults to true; the add/edit panel clears it for local URLs when expert mode is off.
     */
    private boolean lookSEsIndexes = true;
    private long urlCount;
    private DeterminateOperationInfo determinateOperationInfo;
    /**
     * Null until first requested; getSearchEngineFactorTypeList then builds it once and caches it.
     */
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList;
    private SiteScanOperation.CollectPagesOperation collectPagesOperation;
    /**
     * Filled by the static initializer before any constructor runs, which the constructor relies
     * on when it reads both slots.
     */
    private static final String[] STRINGS;

    // decodes the title key and the help id
    static {
        String[] result = new String[2];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int state = -1;
        outer: while (true) {
            int currentState = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char ch = work[offset];
                        int mask;
                        switch (position % 5) {
                            case 0:
                                mask = 81;
                                break;
                            case 1:
                                mask = 118;
                                break;
                            case 2:
                                mask = 120;
                                break;
                            case 3:
                                mask = 26;
                                break;
                            default:
                                mask = 48;
                                break;
                        }
                        work[offset] = (char) (ch ^ mask);
                        position++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                if ((limit = limit) <= position) {
                    String decoded = new String(buffer).intern();
                    int end = limit;
                    // As in the panel controller, state -1 fills slot 0 and restarts the loop, and
                    // state 0 fills slot 1 and publishes the array.
                    switch (currentState) {
                        case 0:
                            target[index] = decoded;
                            STRINGS = result;
                            break outer;
                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    public SiteScanAddNewProjectDialogController() {
        // Hands the superclass the class of the first wizard step, then the title key and the help
        // id from STRINGS.
        super(SiteScanAddEditProjectWizardPanelController.class, new WebsiteAuditorStringKey(STRINGS[0]), STRINGS[1]);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setGoldenHeight(600, 0);
    }

    @Override
    protected void refreshData() throws Exception {
        // A new DeterminateOperationInfo is created on every refresh, so progress from an earlier
        // run is not carried into the next.
        this.determinateOperationInfo = new DeterminateOperationInfo();
    }

    @Override
    public boolean isExpertMode() {
        return expertMode;
    }

    @Override
    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

    @Override
    public boolean isCreateProject() {
        // Reports creation mode unconditionally, whatever project the dialog holds.
        return true;
    }

    @Override
    public void setDepth(Integer depth) {
        // Auto-unboxing means a null argument throws NullPointerException here.
        this.depth = depth;
    }

    @Override
    public Integer getDepth() {
        return depth;
    }

    @Override
    public boolean isLookSEsIndexes() {
        return lookSEsIndexes;
    }

    @Override
    public void setLookSEsIndeces(boolean lookSEsIndexes) {
        this.lookSEsIndexes = lookSEsIndexes;
    }

    @Override
    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        int factorsCounter = SiteScanNewProjectSelectRankingFactorsWizardPanelController.rankingFactorsCounter;
        // The list is built only on the first call. Later calls return the cached list even if the
        // checked list or the domain has changed since, until setSearchEngineFactorTypeList
        // replaces it.
        if (searchEngineFactorTypeList == null) {
            this.searchEngineFactorTypeList = new ArrayList<SearchEngineFactorType<? extends Comparable>>();
            CheckedSearchEngineFactorsInfoProvider provider = getProvider(CheckedSearchEngineFactorsInfoProvider.class);
            List checkedList = provider.getCheckedList();
            for (Object element : getPreferredFactors().getList()) {
                SearchEngineFactorType type = (SearchEngineFactorType) element;
                // A preferred factor passes when the checked list exists and either contains it,
                // or is empty and the factor is on-page. A null checked list leaves the result
                // empty.
                if (checkedList != null && (checkedList.contains(type) || checkedList.isEmpty() && type.isOnPage())) {
                    // For a local domain only INSIDE_PAGE factors are kept. For example, with an
                    // empty checked list and a local domain, an on-page INSIDE_PAGE factor is
                    // added but an on-page factor of another group is dropped. The project's
                    // domain must be non-null here, or isLocal() throws.
                    if (!((WebsiteAuditorProject) getProject()).getDomain().isLocal() || type.getUrlGroupType() == SearchEngineFactorType.URLGroupType.INSIDE_PAGE) {
                        this.searchEngineFactorTypeList.add(type);
                    }
                }
                if (factorsCounter != 0) {
                    break;
                }
            }
        }
        return searchEngineFactorTypeList;
    }

    @Override
    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList) {
        // Replaces the cached list outright; any non-null value also stops the getter's lazy build
        // from running.
        this.searchEngineFactorTypeList = searchEngineFactorTypeList;
    }

    @Override
    public void setUrlCount(long count) {
        this.urlCount = count;
    }

    @Override
    public long getUrlCount() {
        return urlCount;
    }

    @Override
    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    @Override
    public void setCollectPagesOperation(SiteScanOperation.CollectPagesOperation collectPagesOperation) {
        this.collectPagesOperation = collectPagesOperation;
    }

    @Override
    public SiteScanOperation.CollectPagesOperation getCollectPagesOperation() {
        return collectPagesOperation;
    }

    @Override
    public UseSearchEngineFactorList getPreferredFactors() {
        // Reads the project's factor list on every call instead of caching it.
        return getProject().getUseSearchEngineFactorList();
    }
}
