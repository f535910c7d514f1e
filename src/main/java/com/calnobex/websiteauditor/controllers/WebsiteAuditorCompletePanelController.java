/*
 * Shows the closing wizard step after a scan: the elapsed time and task counts read from a
 * DeterminateOperationInfo, plus a live-plan expiry notice. The competitor labels appear only when
 * a RebuildInfoPanelProvider exists and reports a full rebuild. The step forbids going back and
 * names no next controller. Its header text switches on whether the live plan has expired days.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.page.buildproject.WebsiteAuditorCompletePanelView;

public class WebsiteAuditorCompletePanelController extends WizardPanelController {
    private WebsiteAuditorCompletePanelView view;

    /**
     * Entry 0 is the header key when the live plan has expired days, and entry 1 is the header key
     * otherwise.
     */
    private static final String[] keyNames = { decode(""), decode("") };

    // Key names are stored XOR-encoded with a five-value cycle.
    private static String decode(String encoded) {
        // Same XOR cycle as the other panels but with keys 30, 55, 91, 77, 104 by index mod 5;
        // index 4 uses 104 and index 5 returns to 30.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected LocalizedPanel createView() {
        view = new WebsiteAuditorCompletePanelView();
        return view;
    }

    @Override
    protected void refreshData() throws Exception {

        // The scan time string and both counts all come from this one info object.
        DeterminateOperationInfo determinateOperationInfo = ((DeterminateOperationInfoProvider) getProvider(DeterminateOperationInfoProvider.class)).getDeterminateOperationInfo();

        view.getTimeElapsedLabel().setText(determinateOperationInfo.getScanTimeString());

        RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);

        // A missing provider counts as no full rebuild, so the competitor labels are hidden
        // instead of the call failing.
        boolean rebuildAll = provider != null && provider.isRebuildAll();

        view.getCompleteCompetitorsInfoLabel().setVisible(rebuildAll);
        view.getCompleteCompetitorsLabel().setVisible(rebuildAll);

        // The competitor count is set even when its label is hidden; the keywords label shows
        // checked tasks, not complete ones.
        view.getCompleteCompetitorsLabel().setText(String.valueOf(determinateOperationInfo.getCompleteTasks()));
        view.getCompleteKeywordsLabel().setText(String.valueOf(determinateOperationInfo.getCheckedTasks()));

        // The day count is passed as is, and it is fetched again for the header rather than
        // cached.
        view.showLivePlanExpireLabel(livePlanExpiredDays());

    }

    @Override
    protected boolean canGoBack() {
        return false;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Returns no next controller class.
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A positive expired-day count, for example 3, selects keyNames[0]; zero or less selects
        // keyNames[1].
        return new BundleWizardInfoHeaderViewStringKeySet(this, livePlanExpiredDays() > 0 ? new WebsiteAuditorStringKey(keyNames[0]) : new WebsiteAuditorStringKey(keyNames[1]));
    }

    private long livePlanExpiredDays() {
        // Reads the value through casts to the concrete application controller and parameters
        // classes, anew on each call.
        return ((ApplicationParametersImpl) ((ApplicationControllerImpl) getApplicationController()).getParameters()).getLivePlanExpiredDays();
    }
}
