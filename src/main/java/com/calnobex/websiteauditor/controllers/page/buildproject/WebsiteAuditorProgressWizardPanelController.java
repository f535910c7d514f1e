/*
 * Wizard step that hosts WebsiteAuditorProgressPanelController while the page rebuild runs. It
 * shows a header from a single fixed key. After the run, it reads the expert mode flag from
 * RebuildInfoPanelProvider to choose between competitor selection and the final complete step. The
 * progress panel's cleanup may clear that flag first, so the panel must finish before the next
 * step is chosen.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorProgressWizardPanelController extends OperationWizardPanelController<WebsiteAuditorProgressPanelController> {
    private static final String HEADER_KEY = decode("");

    public WebsiteAuditorProgressWizardPanelController() {
        super(WebsiteAuditorProgressPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header never changes, unlike the complete steps, which choose between two keys.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The flag is read when the next controller is requested, so it reflects any change made
        // during the run.
        RebuildInfoPanelProvider provider = (RebuildInfoPanelProvider)getProvider(RebuildInfoPanelProvider.class);
		// If expert mode is true, the next step is competitor selection. If it is false, for
		// example after cleanup found zero competitors and cleared it, the wizard goes straight to
		// the complete step.
		return provider.isExpertMode() ? WebsiteAuditorSelectCompetitorWizardPanelController.class : WebsiteAuditorCompleteWizardPanelController.class;
    }

    // XOR-decodes an obfuscated string literal with a five-character cycling key
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by its index modulo 5: for example, index 4 uses
        // 116.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
