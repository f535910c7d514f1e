/*
 * Wizard step holding SitemapPublishCompletePanelController that acts as a closing page: back and
 * forward both return false, it may be final, and each refresh disables Cancel. Its declared next
 * step is SitemapNotifySearchEnginesProgressPanelController.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapPublishCompleteWizardPanelController extends ContainerWizardPanelController<SitemapPublishCompletePanelController> {
    /**
     * Decoded once at class load with this class's own mask sequence.
     */
    private static final String headerStringKey = decode("");

    public SitemapPublishCompleteWizardPanelController() {
        super(SitemapPublishCompletePanelController.class);
    }


    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }


    public Class<? extends WizardPanelController> getNextController() {
        return SitemapNotifySearchEnginesProgressPanelController.class;
    }

    @Override
    protected boolean canGoForwared(boolean isDone) {
        // Returns false for either value of isDone.
        return false;
    }

    @Override
    protected boolean canGoBack() {
        return false;
    }

    protected boolean isCanBeFinal(boolean isDone) {
        // Returns true for either value of isDone, so this step may always end the wizard.
        return true;
    }

    @Override
    protected void refreshData() {
        // Each refresh disables the Cancel button.
        setCancelButtonEnabled(false);
    }

    // XORs each character with a repeating five-value sequence
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 5;
                    break;
                // Position i % 5 picks the mask, so index 6 uses the case 1 value 2.
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 82;
                    break;
                default:
                    mask = 66;
                    break;
            }
            // Applying the same masks again returns the original characters.
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
