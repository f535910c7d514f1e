/*
 * The final sitemap wizard step wraps the completion results panel and takes its header title from
 * a key that the static initializer builds. Once this step shows, the user cannot go back or
 * cancel.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapNotifyCompleteWizardPanelController extends ContainerWizardPanelController<SitemapNotifyCompletePanelController> {

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The title key comes from the static initializer below, so it is already set when the
        // header is built.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(titleKey));
    }

    public SitemapNotifyCompleteWizardPanelController() {
        super(SitemapNotifyCompletePanelController.class);
    }

    public Class<? extends WizardPanelController> getNextController() {
        // A null next controller makes this the last step of the wizard.
        return null;
    }

    protected void refreshData() {
        // Cancel is switched off on every data refresh, so the last step offers no cancel.
        setCancelButtonEnabled(false);
    }

    protected boolean canGoBack() {
        return false;
    }

    /**
     * This is assigned once in the static block below and never changes afterwards.
     */
    private static final String titleKey;

    // Decodes the encoded key: each char XORed with a rotating key.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles with period seven: index 0 and index 7 both use 104, and index 6 uses
            // 109.
            switch (index % 7) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 100;
                    break;
                case 4:
                    key = 43;
                    break;
                case 5:
                    key = 47;
                    break;
                default:
                    key = 109;
                    break;
            }
            // XOR with (62 ^ key) is its own inverse, so applying the same step twice restores a
            // char.
            chars[index] = (char) (chars[index] ^ (62 ^ key));
            index++;
        }
        titleKey = new String(chars).intern();
    }
}
