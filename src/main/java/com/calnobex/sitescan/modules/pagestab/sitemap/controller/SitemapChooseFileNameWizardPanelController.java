/*
 * Wizard step that hosts the sitemap file-name panel, gives the wizard its header text through a
 * string key built once when the class loads, and always advances to the progress step. The
 * panel's class is handed to the container base so the base can create and hold it. The wizard
 * then calls this class for the header key set and for the step that follows.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapChooseFileNameWizardPanelController extends ContainerWizardPanelController<SitemapChooseFileNamePanelController> {

    /**
     * Set exactly once in the static block below, so every instance shares one key.
     */
    private static final String HEADER_STRING_KEY;

    // decodes the XOR-encoded header string key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask is chosen by position modulo 7, so the same seven masks repeat along the
            // array, and each char is XORed with 14 combined with its mask.
            switch (index % 7) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 15;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 85;
                    break;
                case 4:
                    mask = 33;
                    break;
                case 5:
                    mask = 69;
                    break;
                default:
                    mask = 72;
                    break;
            }
            chars[index] ^= 14 ^ mask;
            index++;
        }
        // Interning returns the pooled canonical instance, so equal keys built elsewhere are the
        // same object.
        HEADER_STRING_KEY = new String(chars).intern();
    }

    public SitemapChooseFileNameWizardPanelController() {
        super(SitemapChooseFileNamePanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A fresh key set is built on each call, binding this controller to a bundle lookup of the
        // shared header key.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_STRING_KEY));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // There is no branch here: after the file name is chosen, the next step is always the
        // progress step.
        return SitemapProgressWizardPanelController.class;
    }
}
