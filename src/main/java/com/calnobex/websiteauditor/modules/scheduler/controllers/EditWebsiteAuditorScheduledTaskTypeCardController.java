/*
 * Chooses which scheduled-task settings panel a card layout shows, based on the command of the
 * task being edited. A static initializer builds a four-entry string table once, when the class
 * loads, and refreshData later compares the configurer's command against those entries to pick a
 * card. Each refresh reads the current configurer again from its provider, so the shown card
 * follows whatever command is set at that moment.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigExportTemplatePanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskConfigReportPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.sitescan.modules.datagroup.controllers.PagesSchedulerSelectDataGroupsContainerPanelController;

public class EditWebsiteAuditorScheduledTaskTypeCardController extends CardController {
    /**
     * Has four slots, filled in order by the static initializer and read only by index in
     * refreshData.
     */
    private static final String[] strings;

    // Builds the string table from the encoded data.
    static {
        String[] decoded = new String[4];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        outer:
        while (true) {
            // A key of 50 applies while the first data string is read; after that string is used
            // up, the key is set to 115.
            int key = 50;
            position++;
            // Each entry is a slice of chunkLength characters starting at position; Math.min
            // clamps both ends so that a short slice cannot throw.
            String chunk = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length()));
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charIndex = 0;
                while (charIndex < chars.length) {
                    int mask;
                    // The mask cycles with period 7 by character index; for example, index 8 gives
                    // 8 % 7 = 1, mask 30, and with key 50 each such character is XORed with 50 ^
                    // 30 = 44.
                    switch (charIndex % 7) {
                        case 0:
                            mask = 71;
                            break;
                        case 1:
                            mask = 30;
                            break;
                        case 2:
                            mask = 115;
                            break;
                        case 3:
                            mask = 101;
                            break;
                        case 4:
                            mask = 105;
                            break;
                        case 5:
                            mask = 94;
                            break;
                        default:
                            mask = 50;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                    charIndex++;
                }
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[index++] = value;
                        // Chunks are length-prefixed: the character just past the current chunk
                        // gives the next chunk's length.
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        // When the first data string runs out, decoding moves on to a second
                        // string with an initial chunk length of 18 and mode 0.
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0012';
                        position = -1;
                        break;
                }
                key = 115;
                position++;
                chunk = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length()));
                mode = 0;
            }
        }
    }

    protected void initController() {
    }

    protected void refreshData() {
        // The provider is looked up by class on each refresh, so the command reflects the
        // configurer's current state.
        ScheduledTaskSettingsConfigurer scheduledTaskSettingsConfigurer = ((ScheduledTaskSettingsConfigurerProvider)this.getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer();
        // The checks run in a fixed order and the first match wins; a command matching no entry
        // shows StubPanelController. A null command would throw NullPointerException here, because
        // equals is called on it.
        if (scheduledTaskSettingsConfigurer.getCommand().equals(strings[1])) {
            this.showCard(EditScheduledTaskConfigReportPanelController.class);
        } else if (scheduledTaskSettingsConfigurer.getCommand().equals(strings[3])) {
            this.showCard(PagesSchedulerSelectDataGroupsContainerPanelController.class);
        } else if (scheduledTaskSettingsConfigurer.getCommand().equals(strings[0])) {
            // EditScheduledTaskConfigPageReportPanelController has no import, so it resolves from
            // this class's own package.
            this.showCard(EditScheduledTaskConfigPageReportPanelController.class);
        } else if (scheduledTaskSettingsConfigurer.getCommand().equals(strings[2])) {
            this.showCard(EditScheduledTaskConfigExportTemplatePanelController.class);
        } else {
            this.showCard(StubPanelController.class);
        }

    }
}
