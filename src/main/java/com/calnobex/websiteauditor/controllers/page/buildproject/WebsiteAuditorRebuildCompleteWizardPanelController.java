/*
 * Complete step variant whose only change is the header text. The content panel, the missing next
 * step and the disabled back step all come from WebsiteAuditorCompleteWizardPanelController. This
 * class has its own private KEYS array and decode method. It maps the live plan expiry sign to its
 * keys in the reverse index order from the parent.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorRebuildCompleteWizardPanelController extends WebsiteAuditorCompleteWizardPanelController {
    private static final String[] KEYS = { decode(""), decode("") };

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // For example, a positive days value such as 3 selects KEYS[1], and 0 or any negative
        // value selects KEYS[0].
        return new BundleWizardInfoHeaderViewStringKeySet(this, getLivePlanExpiredDays2() > 0
                ? new WebsiteAuditorStringKey(KEYS[1])
                : new WebsiteAuditorStringKey(KEYS[0]));
    }

    // XOR-decodes an obfuscated string literal with a five-character cycling key
    private static String decode(String encoded) {
        // Same XOR-cycling scheme as the parent's decode, but with this class's own five key
        // values.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
