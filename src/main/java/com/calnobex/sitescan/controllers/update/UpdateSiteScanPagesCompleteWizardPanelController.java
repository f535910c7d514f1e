/*
 * Final wizard step that hosts UpdateSiteScanPagesCompletePanelController. It ends the wizard,
 * since it has no next step and does not allow going back. Its header text comes from a key that
 * the static initializer builds once.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class UpdateSiteScanPagesCompleteWizardPanelController extends ContainerWizardPanelController<UpdateSiteScanPagesCompletePanelController> {

    /**
     * Header key, assigned only by the static initializer below.
     */
    private static final String headerKey;

    static {
        // Decodes the string key at class load time.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        int phase;
        // A one-character input is masked before the completion check; any other length checks
        // completion first.
        if (length == 1) {
            phase = 0;
        } else {
            phase = 1;
        }
        while (true) {
            if (phase == 0) {
                char[] buffer = chars;
                int offset = position;
                while (true) {
                    char c = buffer[offset];
                    int mask;
                    // Masks repeat every five characters, so position 6 uses the same mask as
                    // position 1, which is 28.
                    switch (position % 5) {
                        case 0:
                            mask = 52;
                            break;
                        case 1:
                            mask = 28;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 11;
                            break;
                        default:
                            mask = 46;
                            break;
                    }
                    buffer[offset] = (char) (c ^ mask);
                    position++;
                    if (limit != 0) {
                        break;
                    }
                    buffer = chars;
                    offset = limit;
                }
                phase = 1;
                continue;
            }
            // Once position reaches the length, the key is interned and stored, and the loop ends.
            if (limit <= position) {
                headerKey = new String(chars).intern();
                break;
            }
            phase = 0;
        }
    }

    public UpdateSiteScanPagesCompleteWizardPanelController() {
        // The hosted panel is the completion summary controller.
        super(UpdateSiteScanPagesCompletePanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Returning null marks this as the last step.
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    protected boolean canGoBack() {
        // Returning false keeps the user from going back to the operation step once it has
        // finished.
        return false;
    }
}
