/*
 * Final wizard step that shows WebsiteAuditorCompletePanelController as its content. Its header
 * text is picked from two keys by whether the application's live plan expiry parameter is
 * positive. It names no next step and turns off going back, so the wizard cannot move past or
 * return from this panel. getLivePlanExpiredDays2 is protected so that subclasses can choose their
 * own header keys from the same value.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.controllers.WebsiteAuditorCompletePanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorCompleteWizardPanelController extends ContainerWizardPanelController<WebsiteAuditorCompletePanelController> {
    /**
     * The header uses index 0 when the days value is positive and index 1 otherwise.
     */
    private static final String[] KEYS = { decode(""), decode("") };

    public WebsiteAuditorCompleteWizardPanelController() {
        super(WebsiteAuditorCompletePanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The choice depends only on the sign of the value: for example, 3 selects KEYS[0], and 0
        // or -2 select KEYS[1].
        return new BundleWizardInfoHeaderViewStringKeySet(this, getLivePlanExpiredDays2() > 0
                ? new WebsiteAuditorStringKey(KEYS[0])
                : new WebsiteAuditorStringKey(KEYS[1]));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Null means no next controller, so this panel ends this chain of wizard steps.
        return null;
    }

    @Override
    protected boolean canGoBack() {
        // Going back is refused, so the user cannot step back into the finished build.
        return false;
    }

    protected long getLivePlanExpiredDays2() {
        // This throws ClassCastException if the application controller is not an
        // ApplicationControllerImpl.
        return ((ApplicationControllerImpl) getApplicationController()).getParameters().getLivePlanExpiredDays();
    }

    // XOR-decodes an obfuscated string literal with a five-character cycling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 97;
                    break;
            }
            // The key cycles with the position: for example, index 7 gives 7 % 5 = 2, so that char
            // is XORed with 34. Applying XOR again with the same key restores the original char.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // intern() returns the canonical pooled instance of the result.
        return new String(chars).intern();
    }
}
