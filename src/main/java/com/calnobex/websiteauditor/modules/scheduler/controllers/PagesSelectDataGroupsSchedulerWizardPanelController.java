/*
 * Wizard step that wraps the data-group selection container for scheduled page tasks. Its header
 * is titled from the decoded titleKey, and it is shown with a thick bottom border. The next step
 * is always the frequency step.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSetFrequencyWizardPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.modules.datagroup.controllers.PagesSchedulerSelectDataGroupsContainerPanelController;

import javax.swing.border.Border;

public class PagesSelectDataGroupsSchedulerWizardPanelController extends ContainerWizardPanelController<PagesSchedulerSelectDataGroupsContainerPanelController> {
    public PagesSelectDataGroupsSchedulerWizardPanelController() {
        super(PagesSchedulerSelectDataGroupsContainerPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header's title is a string key built from titleKey.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new CommonsStringKey(titleKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next step is fixed, whatever data groups were chosen.
        return AddScheduledTaskSetFrequencyWizardPanelController.class;
    }

    @Override
    public Border getShowBorder() {
        return THICK_BOTTOM_BORDER;
    }

    /**
     * Set once by the static block below and never changed.
     */
    private static final String titleKey;

    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed with 103 combined with one of seven masks picked by index mod 7.
        // The pattern repeats every seven characters, so indexes 0 and 7 share a mask.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 96;
                    break;
                case 5:
                    mask = 102;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (103 ^ mask));
            index++;
        }
        // intern makes equal strings share one instance.
        titleKey = new String(chars).intern();
    }
}
