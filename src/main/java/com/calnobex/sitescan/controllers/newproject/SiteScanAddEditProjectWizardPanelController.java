/*
 * Wraps SiteScanAddEditProjectPanelController as a wizard step, supplies its header text key and
 * decides which step comes next. The choice reads the expert-mode flag that the panel stores on
 * the SiteScanInfoProvider in collectData, so the routing follows whatever the panel last
 * collected.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.CreateProjectSiteScanProgressWizardPanelController;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanAddEditProjectWizardPanelController extends ContainerWizardPanelController<SiteScanAddEditProjectPanelController> {
    /**
     * Localization key for this step's header, assigned once by the static initializer below.
     */
    private static final String headerKey;

    // decodes the header string key
    static {
        char[] chars = "".toCharArray();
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
                    // Uses the same per-position scheme as the panel controller's initializer,
                    // with its own five mask values; the resulting string is interned and stored
                    // in headerKey.
                    switch (position % 5) {
                        case 0:
                            mask = 37;
                            break;
                        case 1:
                            mask = 114;
                            break;
                        case 2:
                            mask = 68;
                            break;
                        case 3:
                            mask = 92;
                            break;
                        default:
                            mask = 12;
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
                headerKey = decoded;
                break;
            }
            phase = 0;
        }
    }

    /**
     * Registers the panel controller class that this container step hosts.
     */
    public SiteScanAddEditProjectWizardPanelController() {
        super(SiteScanAddEditProjectPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // For example, a checked expert box leads to
        // SiteScanNewProjectSelectRankingFactorsWizardPanelController and then the depth-limit
        // step. An unchecked box goes straight to
        // CreateProjectSiteScanProgressWizardPanelController, skipping both of those steps.
        if (getProvider(SiteScanInfoProvider.class).isExpertMode()) {
            return SiteScanNewProjectSelectRankingFactorsWizardPanelController.class;
        }

        return CreateProjectSiteScanProgressWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Builds a fresh key set from headerKey on each request.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }
}
