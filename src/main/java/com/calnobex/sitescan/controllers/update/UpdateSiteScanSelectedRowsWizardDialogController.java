/*
 * Holds the state of the update wizard that its panels read and write through the provider
 * interfaces: the pages to update, the chosen factor types, a count of analysed URLs and the
 * progress info of the running operation. The default constructor starts on the ranking-factor
 * selection step, while subclasses pass a different first panel and keep the same state.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.data.providers.UpdateSiteScanRankingFactorsProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.List;

public class UpdateSiteScanSelectedRowsWizardDialogController extends ApplicationWizardDialogController implements
        SiteScanPageSettingsInfoProvider, SearchEngineFactorListInfoProvider, UpdateSiteScanRankingFactorsProvider {

    /**
     * Must stay declared above the title constants: static fields initialize in source order, so
     * the constants below read entries 1 to 3 from this array after it is filled, and entry 0 goes
     * to the superclass constructor.
     */
    private static final String[] STRING_KEYS = {decode(""), decode(""), decode(""), decode("")};
    public final static WebsiteAuditorStringKey TITLE_SELECTED = new WebsiteAuditorStringKey(STRING_KEYS[1]);
    public final static WebsiteAuditorStringKey TITLE_TABLE = new WebsiteAuditorStringKey(STRING_KEYS[3]);
    public final static WebsiteAuditorStringKey TITLE_ALL = new WebsiteAuditorStringKey(STRING_KEYS[2]);
    /**
     * Stored as the caller's own collection, not a copy, so later changes by the caller show
     * through; null until the setter runs.
     */
    private Collection<WebsiteAuditorPage> websiteAuditorPages;
    private List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes;
    /**
     * Stays 0 until setAnalysedUrlCount is called.
     */
    private long analysedUrlCount;
    private DeterminateOperationInfo determinateOperationInfo;
    public static boolean enabled;

    public UpdateSiteScanSelectedRowsWizardDialogController() {
        this(UpdateSiteScanSelectRankingFactorsWizardPanelController.class);
    }

    protected UpdateSiteScanSelectedRowsWizardDialogController(Class<? extends WizardPanelController> panelControllerClass) {
        // Every wizard built through this constructor gets TITLE_SELECTED as its title; the raw
        // Class cast drops the generic bound before the class is handed up.
        super((Class) panelControllerClass, TITLE_SELECTED, STRING_KEYS[0]);
    }

    @Override
    protected void refreshData() {
        // Each refresh discards earlier progress; before the first refresh
        // getDeterminateOperationInfo returns null.
        determinateOperationInfo = new DeterminateOperationInfo();
    }

    public void setWebsiteAuditorPages(Collection<WebsiteAuditorPage> websiteAuditorPages) {
        this.websiteAuditorPages = websiteAuditorPages;
    }

    public Collection<WebsiteAuditorPage> getWebsiteAuditorPages() {
        return websiteAuditorPages;
    }

    public List<SearchEngineFactorType<? extends Comparable>> getSearchEngineFactorTypeList() {
        return searchEngineFactorTypes;
    }

    public void setSearchEngineFactorTypeList(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        this.searchEngineFactorTypes = searchEngineFactorTypes;
    }

    public long getAnalysedUrlCount() {
        return analysedUrlCount;
    }

    @Override
    public void setAnalysedUrlCount(long analysedUrlCount) {
        this.analysedUrlCount = analysedUrlCount;
    }

    @Override
    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // Uses its own five-key cycle, different from the one in
            // UpdateSiteScanPagesOperationWizardPanelController.
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
