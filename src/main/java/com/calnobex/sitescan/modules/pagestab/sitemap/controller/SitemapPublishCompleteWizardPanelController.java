/*
 * Final wizard step after a sitemap publish. It wraps SitemapPublishCompletePanelController, shows
 * a header from a key decoded at class load and disables Cancel on refresh. It also blocks both
 * Back and the normal forward move while still counting as a final step. Moving on happens through
 * the info panel's notify button, which calls showNext and leads to the search engine notify
 * progress step.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.controllers.sitemap.SitemapNotifySearchEnginesProgressPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapPublishCompleteWizardPanelController extends ContainerWizardPanelController<SitemapPublishCompletePanelController> {

    /**
     * Decoded once when the class loads; every instance shares this one interned string.
     */
    private final static String headerKey = decode("");

    public SitemapPublishCompleteWizardPanelController() {
        super(SitemapPublishCompletePanelController.class);
    }

    /**
     * Reverses the XOR encoding of the stored header key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 113;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 50;
                    break;
            }
            // Same position-cycled XOR as the progress step, with its own seven masks; each mask
            // is combined with 114 before use.
            chars[i] = (char) (chars[i] ^ (114 ^ mask));
        }
        return new String(chars).intern();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A fresh key set is built on each call from this controller and the shared header key.
        return new BundleWizardInfoHeaderViewStringKeySet(
                this,
                new WebsiteAuditorStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The step that showNext opens when the user chooses to notify search engines.
        return SitemapNotifySearchEnginesProgressPanelController.class;
    }

    @Override
    protected void refreshData() {
        // The publish has already finished, so there is no operation left to cancel.
        setCancelButtonEnabled(false);
    }

    @Override
    protected boolean isCanBeFinal(boolean next) {
        // Returning true for both directions lets the wizard end on this step.
        return true;
    }

    @Override
    protected boolean canGoBack() {
        // Going back would return to a progress step whose operation has already ended.
        return false;
    }

    @Override
    protected boolean canGoForwared(boolean next) {
        // Blocking forward here leaves the notify button as the only way on to the next
        // controller.
        return false;
    }
}
