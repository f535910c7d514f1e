/*
 * Wizard step that shows a sitemap operation's progress. It hands SitemapProgressPanelController
 * to the operation wizard base class as its content, builds a localized header from a key decoded
 * once when the class loads, and names the publish-complete step as the one that follows.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapProgressWizardPanelController extends OperationWizardPanelController<SitemapProgressPanelController> {

    /**
     * Computed once during class initialization and shared by every instance of this step.
     */
    private final static String headerKey = decode("");

    public SitemapProgressWizardPanelController() {
        super(SitemapProgressPanelController.class);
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
                    mask = 49;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 76;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 98;
                    break;
                case 5:
                    mask = 51;
                    break;
                default:
                    mask = 61;
                    break;
            }
            // Each character is XORed with 114 combined with a mask picked by its position modulo
            // 7, so the masks repeat every seven characters; applying the same XOR again gives
            // back the input.
            chars[i] = (char) (chars[i] ^ (114 ^ mask));
        }
        // Interning returns the pooled instance for equal text.
        return new String(chars).intern();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on each call, pairing this controller with the decoded header
        // key.
        return new BundleWizardInfoHeaderViewStringKeySet(
                this,
                new WebsiteAuditorStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Once progress is shown, the wizard moves on to the publish-complete step.
        return SitemapPublishCompleteWizardPanelController.class;
    }
}
