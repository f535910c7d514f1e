/*
 * Wizard step tied to SitemapProgressPanelController that shows a header from a string key and
 * names SitemapPublishCompleteWizardPanelController as the following step.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapProgressWizardPanelController extends OperationWizardPanelController<SitemapProgressPanelController> {
    /**
     * Decoded once at class load by the XOR routine below, which uses its own mask set.
     */
    private static final String headerStringKey = decode("");

    public SitemapProgressWizardPanelController() {
        super(SitemapProgressPanelController.class);
    }


    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Each call builds a new key set from this controller and the decoded header key.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }


    public Class<? extends WizardPanelController> getNextController() {
        return SitemapPublishCompleteWizardPanelController.class;
    }

    // XORs each character with a repeating five-value sequence
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // i % 5 selects the mask: index 3 gets 98, index 4 falls to the default 109, and index
            // 5 returns to 64.
            switch (i % 5) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 79;
                    break;
                case 3:
                    mask = 98;
                    break;
                default:
                    mask = 109;
                    break;
            }
            // Characters are changed in place in the new array that toCharArray returned, leaving
            // the argument string untouched.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled String instance equal to the result.
        return new String(chars).intern();
    }
}
