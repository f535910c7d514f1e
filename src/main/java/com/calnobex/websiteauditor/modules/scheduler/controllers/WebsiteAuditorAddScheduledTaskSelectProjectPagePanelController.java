/*
 * A wizard step that hosts WebsiteAuditorAddScheduledTaskSelectProjectsPanelController inside its
 * container. It hands the wizard WebsiteAuditorAddScheduledReportTaskSelectPagePanelController as
 * the step that follows, and titles itself through a header key set built from headerKey with the
 * program's own string keys.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.border.Border;

public class WebsiteAuditorAddScheduledTaskSelectProjectPagePanelController extends
        ContainerWizardPanelController<WebsiteAuditorAddScheduledTaskSelectProjectsPanelController> {

    /**
     * Built once when the class loads, so every header key set this step creates shares the same
     * interned string.
     */
    private static final String headerKey = decode("", 57, new int[]{61, 38, 119, 96, 34, 81, 79});

    public WebsiteAuditorAddScheduledTaskSelectProjectPagePanelController() {
        super(WebsiteAuditorAddScheduledTaskSelectProjectsPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return WebsiteAuditorAddScheduledReportTaskSelectPagePanelController.class;
    }

    @Override
    public WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    @Override
    public Border getShowBorder() {
        return THICK_BOTTOM_BORDER;
    }

    // Decodes an obfuscated string constant by XOR with the seed and a repeating mask
    private static String decode(String encoded, int seed, int[] mask) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            // Each char is XORed with seed XOR mask[index % 7], so the mask needs at least seven
            // entries, and applying the same seed and mask twice gives back the input.
            chars[index] = (char) (chars[index] ^ (seed ^ mask[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }
}
