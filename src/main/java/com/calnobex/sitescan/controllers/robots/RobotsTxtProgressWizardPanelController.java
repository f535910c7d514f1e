/*
 * Wizard step that runs the robots.txt publish. It hosts RobotsTxtProgressPanelController, which
 * builds the upload operation and records its result, and it names
 * RobotsTxtPublishCompleteWizardPanelController as the step that follows. The header text key is
 * built once by the static initializer.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RobotsTxtProgressWizardPanelController extends OperationWizardPanelController<RobotsTxtProgressPanelController> {
    private static final String headerStringKey;

    public RobotsTxtProgressWizardPanelController() {
        super(RobotsTxtProgressPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // By the time the completion step opens, the progress controller's cleanup has already
        // stored the upload status.
        return RobotsTxtPublishCompleteWizardPanelController.class;
    }

    // Decodes the obfuscated header string key
    static {
        char[] b = "".toCharArray();
        int i = 0;

        // Rewrites the array in place, one char per position.
        while (i < b.length) {
            int mask;
            switch(i % 7) {
            case 0:
                mask = 117;
                break;
            case 1:
                mask = 42;
                break;
            case 2:
                mask = 116;
                break;
            case 3:
                mask = 45;
                break;
            case 4:
                mask = 64;
                break;
            case 5:
                mask = 59;
                break;
            default:
                mask = 70;
            }

            // Each char is XORed with 121 ^ mask: position 0 uses 121 ^ 117 = 12 and position 6
            // uses 121 ^ 70 = 63, after which the cycle repeats.
            b[i] = (char)(b[i] ^ (121 ^ mask));
            i++;
        }

        headerStringKey = new String(b).intern();
    }
}
