/*
 * First step of the rebuild wizard. It wraps the previous-crawl info panel and supplies that
 * step's header string key. It chooses what follows from the shared expert-mode parameter: the
 * expert-options step when the flag is set, and null otherwise.
 */
package com.calnobex.sitescan.crawling.rebuild.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class OpenExpertOptionsOrStartRebuildWizardController extends ContainerWizardPanelController<PreviousCrawlingInfoPanelController> {

    /**
     * Set once in the static block below and passed to the header string key set on every call.
     */
    private static final String HEADER_KEY;

    static {
        // the header key is stored XOR-encoded
        int[] mask = {28, 18, 99, 95, 107, 93, 65};
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            // Each char is XORed with 9 combined with a mask entry; index % 7 cycles through the
            // seven mask entries, so input of any length stays in bounds.
            chars[index] = (char) (chars[index] ^ (9 ^ mask[index % 7]));
            index++;
        }
        HEADER_KEY = new String(chars).intern();
    }

    public OpenExpertOptionsOrStartRebuildWizardController() {
        super(PreviousCrawlingInfoPanelController.class);
    }

    public Class<? extends WizardPanelController> getNextController() {
        // The flag is written by PreviousCrawlingInfoPanelController.collectData from its
        // checkbox, so this result follows the user's latest choice on that panel.
        return ((SiteScanApplicationController) getApplicationController()).getParameters().isUseExpertMode() ? RebuildExpertOptionsWizardPanelController.class : null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
    }
}
