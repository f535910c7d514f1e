/*
 * Wizard step that wraps the page report template panel in a container and titles it with a
 * scheduler string key. Its Next always leads to choosing report profiles. The header key is built
 * once at class load by a local XOR decode.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskChooseReportProfilesWizardPanelController;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

public class WebsiteAuditorAddScheduledTaskSelectPageReportTemplateWizardPanelController extends
        ContainerWizardPanelController<WebsiteAuditorAddScheduledTaskSelectPageReportTemplatePanelController> {
    /**
     * Built at class load by XORing each char with 94 ^ mask[i % 7];
     * getWizardInfoHeaderViewStringKeySet reads it for the header.
     */
    private static final String headerKey = decode("", 94, new int[]{18, 85, 45, 107, 67, 111, 116});

    public WebsiteAuditorAddScheduledTaskSelectPageReportTemplateWizardPanelController() {
        // The container creates and hosts the given panel controller class, which does this step's
        // actual work.
        super(WebsiteAuditorAddScheduledTaskSelectPageReportTemplatePanelController.class);
    }

    @Override
    public WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next step is fixed, whatever template was chosen.
        return AddScheduledTaskChooseReportProfilesWizardPanelController.class;
    }

    // Decodes an obfuscated string constant by XOR with the seed and a repeating mask
    private static String decode(String encoded, int seed, int[] mask) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (seed ^ mask[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }
}
