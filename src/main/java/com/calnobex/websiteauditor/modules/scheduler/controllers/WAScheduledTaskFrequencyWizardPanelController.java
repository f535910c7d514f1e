/*
 * Frequency step for website-auditor tasks. It sends the wizard to the alert-settings step when
 * the task command equals the decoded alertSettingsCommand, and otherwise to the parent's next
 * step.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSetFrequencyWizardPanelController;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class WAScheduledTaskFrequencyWizardPanelController extends AddScheduledTaskSetFrequencyWizardPanelController {

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        ScheduledTaskSettingsConfigurerProvider provider = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class);
        // equals is called on the constant, so a null command does not throw and simply falls
        // through to the parent's choice.
        if(alertSettingsCommand.equals(provider.getScheduledTaskSettingsConfigurer().getCommand())) {
            // The cast through the raw Class type makes the compiler accept the return value as an
            // unchecked conversion.
            return (Class<? extends WizardPanelController>) (Class) WAScheduledAlertSettingsWizardPanelController.class;
        } else {
            return super.getNextController();
        }
    }

    /**
     * Set once by the static block below.
     */
    private static final String alertSettingsCommand;

    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed with 56 combined with a mask chosen by index mod 7; for example,
        // index 10 uses the case-3 mask.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 35;
                    break;
                case 4:
                    mask = 123;
                    break;
                case 5:
                    mask = 58;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (56 ^ mask));
            index++;
        }
        alertSettingsCommand = new String(chars).intern();
    }
}
