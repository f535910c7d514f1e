/*
 * Final wizard step of adding pages: it hosts SiteScanAddPagesCompletePanelController as its
 * content, titles the header with HEADER_KEY, and ends the wizard by offering no next step and
 * refusing back navigation.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanAddPagesCompleteWizardPanelController extends ContainerWizardPanelController<SiteScanAddPagesCompletePanelController> {
    /**
     * Filled once by the static initializer and read only by getWizardInfoHeaderViewStringKeySet.
     */
    private static final String HEADER_KEY;

    // Decodes the obfuscated header key.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        char[] buffer = chars;
        int skipDecode;
        if (length == 1) {
            skipDecode = 0;
        } else {
            skipDecode = 1;
        }
        // The loop runs until position reaches limit, then interns the buffer as the header key
        // and exits.
        while (true) {
            if (skipDecode == 0) {
                char[] work = buffer;
                int slot = position;
                while (true) {
                    char ch = work[slot];
                    int mask;
                    switch (position % 5) {
                        case 0:
                            mask = 1;
                            break;
                        case 1:
                            mask = 125;
                            break;
                        case 2:
                            mask = 122;
                            break;
                        case 3:
                            mask = 65;
                            break;
                        default:
                            mask = 60;
                            break;
                    }
                    work[slot] = (char) (ch ^ mask);
                    position++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    work = buffer;
                    slot = limit;
                }
                skipDecode = 1;
                continue;
            }
            if ((limit = limit) <= position) {
                String decoded = new String(buffer).intern();
                int end = limit;
                HEADER_KEY = decoded;
                break;
            }
            skipDecode = 0;
        }
    }

    public SiteScanAddPagesCompleteWizardPanelController() {
        // The container receives the content controller's class rather than an instance.
        super(SiteScanAddPagesCompletePanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Returning null means no step follows, so this is the wizard's last page.
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Header texts come from WebsiteAuditorStringKey built on HEADER_KEY.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
    }

    @Override
    protected boolean canGoBack() {
        // Returning false blocks going back from this completion page.
        return false;
    }
}
