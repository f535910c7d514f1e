/*
 * Summary panel shown after the page update finishes. refreshData() reads the analysed URL count
 * from UpdateSiteScanRankingFactorsProvider and the scan time from
 * SiteScanPageSettingsInfoProvider, then fills the view's labels and additional info. It then
 * deletes the project domain's page cache folder, which is the folder the operation controller
 * builds its file cache in. createView() must run before refreshData(), because refreshData() uses
 * the view it stores.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.data.providers.UpdateSiteScanRankingFactorsProvider;
import com.calnobex.sitescan.views.SiteScanCompleteInfoPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class UpdateSiteScanPagesCompleteInfoPanelController extends PanelController {
    /**
     * Assigned by createView() and read by refreshData(); it stays null until the view has been
     * created.
     */
    private SiteScanCompleteInfoPanelView view;

    /**
     * Title key for the view, set once by the static initializer.
     */
    private static final String titleKey;

    static {
        // Decodes the string key at class load time.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        int phase;
        // A single character is masked at once; for longer input the end check comes first.
        if (length == 1) {
            phase = 0;
        } else {
            phase = 1;
        }
        while (true) {
            if (phase == 0) {
                char[] buffer = chars;
                int offset = position;
                while (true) {
                    char c = buffer[offset];
                    int mask;
                    // The mask depends on position % 5, so positions 0 and 5 share mask 53.
                    switch (position % 5) {
                        case 0:
                            mask = 53;
                            break;
                        case 1:
                            mask = 109;
                            break;
                        case 2:
                            mask = 32;
                            break;
                        case 3:
                            mask = 55;
                            break;
                        default:
                            mask = 95;
                            break;
                    }
                    buffer[offset] = (char) (c ^ mask);
                    position++;
                    if (limit != 0) {
                        break;
                    }
                    buffer = chars;
                    offset = limit;
                }
                phase = 1;
                continue;
            }
            // The key is interned and assigned once every character has been processed.
            if (limit <= position) {
                titleKey = new String(chars).intern();
                break;
            }
            phase = 0;
        }
    }

    @Override
    protected void initController() {
    }

    protected LocalizedPanel createView() {
        return view = new SiteScanCompleteInfoPanelView(new WebsiteAuditorStringKey(titleKey), this);
    }

    protected void refreshData() {
        // The shared dialog flag is read before the cache deletion, and that earlier value is what
        // gets negated at the end.
        boolean enabled = UpdateSiteScanSelectedRowsWizardDialogController.enabled;

        UpdateSiteScanRankingFactorsProvider factorsProvider = (UpdateSiteScanRankingFactorsProvider) getProvider(UpdateSiteScanRankingFactorsProvider.class);

        // The operation controller's cleanup() stores this count.
        long analysedPagesCount = factorsProvider.getAnalysedUrlCount();
        view.getTotalLinksLabel().setText(String.valueOf(analysedPagesCount));

        SiteScanPageSettingsInfoProvider pageSettingsProvider = (SiteScanPageSettingsInfoProvider) getProvider(SiteScanPageSettingsInfoProvider.class);

        view.getTimeElapsedLabel().setText(pageSettingsProvider.getDeterminateOperationInfo().getScanTimeString());

        ApplicationController applicationController = getApplicationController();
        // The long count is cast to int, so values above Integer.MAX_VALUE would wrap. The same
        // count is passed for both count arguments, along with the plan's expired-days value.
        view.setAdditionalInfo(false, (int) analysedPagesCount, (int) analysedPagesCount, ((ApplicationParametersImpl) applicationController.getParameters()).getLivePlanExpiredDays(), null);

        ProjectInfoProvider projectProvider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectProvider.getProject();
        // This folder is the one UpdateSiteScanPagesOperationPanelController wraps in a
        // FilePagesCache, so the cached pages are dropped once the summary is shown.
        ApplicationIOUtils.deleteCacheFolder(applicationController.getApplicationConstants(), project.getDomain());
        // When the shared counter has been incremented (the operation controller does that only
        // while the flag is set), the dialog flag is set to the negation of the value read at the
        // start.
        if (WebsiteAuditorStringKey.counter != 0) {
            UpdateSiteScanSelectedRowsWizardDialogController.enabled = !enabled;
        }
    }
}
