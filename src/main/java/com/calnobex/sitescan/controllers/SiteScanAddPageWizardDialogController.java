/*
 * Holds the shared state of a wizard dialog that adds pages to a site scan, and exposes it through
 * the provider interfaces the class implements so that other code can read and write it. It stores
 * the chosen search engine factors, the resulting pages, the URLs split into found and not-found
 * lists, a count of analysed URLs and a progress object. refreshData gives a new progress object
 * and empties the page and URL collections. The factor list is built once, on first request, from
 * the project's preferred factors filtered by the checked set and the domain kind, and is kept
 * until the setter replaces it.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.IPreferredFactorsList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorType.URLGroupType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.data.providers.UpdateSiteScanRankingFactorsProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SiteScanAddPageWizardDialogController extends ApplicationWizardDialogController implements SearchEngineFactorListInfoProvider, SiteScanPageSettingsInfoProvider, UpdateSiteScanRankingFactorsProvider, CollectedUrlsProvider {
    /**
     * Lazily built cache of the factor list; null means it has not been built yet.
     */
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes;
    private Collection<WebsiteAuditorPage> websiteAuditorPages = new ArrayList<>();
    private List<UnicodeURL> foundedUrls = new ArrayList<>();
    private List<UnicodeURL> notFoundedUrls = new ArrayList<>();
    private DeterminateOperationInfo determinateOperationInfo;
    /**
     * Only changed through setAnalysedUrlCount; refreshData leaves it as it is.
     */
    private long analysedUrlCount;
    /**
     * Filled with two entries by the static block before any constructor runs: entry 1 becomes the
     * dialog's string key and entry 0 is the third superclass argument.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-encoded strings passed to the superclass constructor.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int stage = -1;
        // Each pass of this loop turns encoded into one array entry: stage -1 writes slot 0 and
        // loops again, then stage 0 writes slot 1, publishes the array to STRINGS and leaves the
        // block.
        outer: while (true) {
            int currentStage = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // A one-character input goes straight to the transform state, while any other length
            // first checks in state 1 whether position has reached limit.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char ch = work[offset];
                        int key;
                        // The key comes from a five-step cycle indexed by position modulo 5, so
                        // characters at positions 0 and 5 get the same key.
                        switch (position % 5) {
                            case 0:
                                key = 14;
                                break;
                            case 1:
                                key = 22;
                                break;
                            case 2:
                                key = 47;
                                break;
                            case 3:
                                key = 126;
                                break;
                            default:
                                key = 42;
                                break;
                        }
                        work[offset] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= position) {
                    // Interning makes equal decoded values share one String instance.
                    String value = new String(buffer).intern();
                    switch (currentStage) {
                        case 0:
                            target[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public SiteScanAddPageWizardDialogController() {
        super(SiteScanAddPageWizardPanelController.class, new WebsiteAuditorStringKey(STRINGS[1]), STRINGS[0]);
    }

    protected void refreshData() throws Exception {
        // A new progress object on each refresh keeps progress from an earlier run from carrying
        // over.
        this.determinateOperationInfo = new DeterminateOperationInfo();
        // These clears act on whatever collections the setters last stored, which may be ones that
        // callers passed in.
        this.websiteAuditorPages.clear();
        this.foundedUrls.clear();
        this.notFoundedUrls.clear();
    }

    protected void viewCreated(LocalizedDialog view) {
        view.setGoldenHeight(600, 0);
    }

    @Override
    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        int controlFlag = SiteScanWebSitePanelController.controlFlag;
        // Once built, the list is returned unchanged on later calls, so changes to the checked set
        // or project made after that are not picked up unless the setter resets it.
        if (this.searchEngineFactorTypes == null) {
            this.searchEngineFactorTypes = new ArrayList<>();
            CheckedSearchEngineFactorsInfoProvider factorsProvider = (CheckedSearchEngineFactorsInfoProvider) this.getProvider(CheckedSearchEngineFactorsInfoProvider.class);
            List checkedList = factorsProvider.getCheckedList();
            ProjectInfoProvider projectProvider = (ProjectInfoProvider) this.getProvider(ProjectInfoProvider.class);
            Iterator iterator = ((IPreferredFactorsList) ((WebsiteAuditorProject) projectProvider.getProject()).getUseSearchEngineFactorList()).getList().iterator();

            do {
                if (!iterator.hasNext()) {
                    break;
                }

                SearchEngineFactorType searchEngineFactorType = (SearchEngineFactorType) iterator.next();
                // A null checked list adds nothing. An empty checked list keeps every on-page
                // factor. Otherwise only listed factors pass; for example, with checked [A] and
                // project factors [A, B], only A is kept.
                if (checkedList != null && (checkedList.contains(searchEngineFactorType) || checkedList.isEmpty() && searchEngineFactorType.isOnPage())) {
                    // For a local domain, only factors whose URL group is INSIDE_PAGE are added.
                    // Any other domain keeps every factor that passed the checked-list test.
                    if (!((WebsiteAuditorProject) projectProvider.getProject()).getDomain().isLocal() || searchEngineFactorType.getUrlGroupType() == URLGroupType.INSIDE_PAGE) {
                        this.searchEngineFactorTypes.add(searchEngineFactorType);
                    }
                }
            } while (controlFlag == 0);
        }

        return this.searchEngineFactorTypes;
    }

    @Override
    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        // Stores the given reference as the cache, so later getters return this exact list, and
        // passing null triggers a rebuild on the next get.
        this.searchEngineFactorTypes = searchEngineFactorTypes;
    }

    @Override
    public void setWebsiteAuditorPages(Collection<WebsiteAuditorPage> websiteAuditorPages) {
        this.websiteAuditorPages = websiteAuditorPages;
    }

    @Override
    public Collection<WebsiteAuditorPage> getWebsiteAuditorPages() {
        return this.websiteAuditorPages;
    }

    @Override
    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return this.determinateOperationInfo;
    }

    @Override
    public long getAnalysedUrlCount() {
        return this.analysedUrlCount;
    }

    @Override
    public void setAnalysedUrlCount(long analysedUrlCount) {
        this.analysedUrlCount = analysedUrlCount;
    }

    @Override
    public void setFoundedUrls(List<UnicodeURL> foundedUrls) {
        this.foundedUrls = foundedUrls;
    }

    @Override
    public List<UnicodeURL> getFoundedUrls() {
        return this.foundedUrls;
    }

    @Override
    public void setNotFoundedUrls(List<UnicodeURL> notFoundedUrls) {
        this.notFoundedUrls = notFoundedUrls;
    }

    @Override
    public List<UnicodeURL> getNotFoundedUrls() {
        return this.notFoundedUrls;
    }
}
