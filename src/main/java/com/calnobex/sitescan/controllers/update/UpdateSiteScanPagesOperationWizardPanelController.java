/*
 * Defines the progress step of the update-pages wizard: the superclass gets
 * UpdateSiteScanPagesOperationPanelController as the panel it drives, the step after it is
 * UpdateSiteScanPagesCompleteWizardPanelController, and the info header text comes from a string
 * key decoded once when the class loads.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class UpdateSiteScanPagesOperationWizardPanelController extends OperationWizardPanelController<UpdateSiteScanPagesOperationPanelController> {

    /**
     * Computed during class initialization and shared by every instance, so decode runs once
     * rather than on each header request.
     */
    private static final String INFO_HEADER_KEY = decode("");

    public UpdateSiteScanPagesOperationWizardPanelController() {
        super(UpdateSiteScanPagesOperationPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return UpdateSiteScanPagesCompleteWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on each call, tied to this controller and the shared header key.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(INFO_HEADER_KEY));
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key is chosen by the character's position and repeats every five characters; XOR
            // with the same key sequence restores the input, so encoding and decoding are the same
            // operation.
            switch (index % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
