/*
 * Card controller of the scheduled-task editor that picks which project selection card to show. On
 * refresh it reads the task's command from the settings provider; for either of the two commands
 * held in commandNames it shows the page-selection panel, and otherwise it shows the generic
 * projects panel.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskSelectProjectsPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettings;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsInfoProvider;
import com.calnobex.commons.mvc.controllers.CardController;

public class EditWebsiteAuditorScheduledSelectProjectCardController extends CardController {
   private static final String[] commandNames;

   protected void initController() {
   }

   protected void refreshData() {
      ScheduledTaskSettingsInfoProvider provider = (ScheduledTaskSettingsInfoProvider)this.getProvider(ScheduledTaskSettingsInfoProvider.class);
      ScheduledTaskSettings scheduledTaskSettings = provider.getScheduledTaskSettings();
      if (scheduledTaskSettings.getCommand().equals(commandNames[0]) || scheduledTaskSettings.getCommand().equals(commandNames[1])) {
         this.showCard(EditWebsiteAuditorScheduledTaskSelectProjectPanelController.class);
         if (WebsiteAuditorAddScheduledTaskSelectPagePanelController.controlFlag == 0) {
            return;
         }
      }

      // Commands other than the two in commandNames always reach this generic projects card.
      this.showCard(EditScheduledTaskSelectProjectsPanelController.class);
   }

   // XOR-decodes an obfuscated string literal with a five-character cycling key
   private static String decode(char[] chars) {
      int i = 0;
      while (i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 113;
            break;
         case 1:
            key = 100;
            break;
         case 2:
            key = 53;
            break;
         case 3:
            key = 90;
            break;
         default:
            key = 95;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }

   static {
      // The two command names are decoded once, at class load, and interned.
      String[] comnames = new String[2];
      comnames[0] = decode("".toCharArray()).intern();
      comnames[1] = decode("".toCharArray()).intern();
      commandNames = comnames;
   }
}
