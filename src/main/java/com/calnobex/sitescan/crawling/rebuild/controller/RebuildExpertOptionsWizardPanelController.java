/*
 * Expert-options step of the rebuild wizard. It wraps the crawl settings editor, supplies that
 * step's header string key, and always moves on to the data-group selection step.
 */
package com.calnobex.sitescan.crawling.rebuild.controller;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.crawling.settings.controller.SpecifyCrawlingSettingsPojoController;
import com.calnobex.sitescan.modules.datagroup.controllers.AddPagesSelectDataGroupsContainerWizardPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RebuildExpertOptionsWizardPanelController extends ContainerWizardPanelController<SpecifyCrawlingSettingsPojoController> {

    /**
     * Set once in the static block below and reused for every header key set this step creates.
     */
    private static final String HEADER_KEY;

    static {
        // the header key is stored XOR-encoded
        int[] mask = {114, 29, 67, 121, 49, 31, 3};
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            // Same scheme as the first step's header key, but with its own mask and 24 as the
            // combining value.
            chars[index] = (char) (chars[index] ^ (24 ^ mask[index % 7]));
            index++;
        }
        HEADER_KEY = new String(chars).intern();
    }

    public RebuildExpertOptionsWizardPanelController() {
        super(SpecifyCrawlingSettingsPojoController.class);
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Unlike the first step, there is no condition here, so expert mode always leads to
        // data-group selection.
        return AddPagesSelectDataGroupsContainerWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(HEADER_KEY));
    }
}
