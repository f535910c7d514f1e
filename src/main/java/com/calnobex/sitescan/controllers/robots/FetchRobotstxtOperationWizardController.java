/*
 * Wizard step that runs the robots.txt fetch. It hosts FetchRobotstxtProgressPanelController,
 * whose root operation does the download, and it names FetchRobotstxtCompleteWizardPanelController
 * as the step that follows. The header key is built once by the static initializer.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FetchRobotstxtOperationWizardController extends OperationWizardPanelController<FetchRobotstxtProgressPanelController> {
    private static final String headerStringKey;

    public FetchRobotstxtOperationWizardController() {
        super(FetchRobotstxtProgressPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerStringKey));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Control passes to the completion step, which can't go back here, so a finished fetch
        // isn't run again from the same wizard.
        return FetchRobotstxtCompleteWizardPanelController.class;
    }

    // Decodes the obfuscated header string key
    static {
        char[] b = "".toCharArray();
        int i = 0;

        while (i < b.length) {
            int mask;
            switch(i % 7){

            case 0:
                mask = 33;
                break;
            case 1:
                mask = 118;
                break;
            case 2:
                mask = 41;
                break;
            case 3:
                mask = 17;
                break;
            case 4:
                mask = 21;
                break;
            case 5:
                mask = 105;
                break;
            default:
                mask = 25;
        }

            // Each char is XORed with 22 ^ mask, with the mask chosen by position mod 7; position
            // 1 uses 22 ^ 118 = 96.
            b[i] = (char)(b[i] ^ (22 ^ mask));
            i++;
        }

        headerStringKey = new String(b).intern();
    }
}
