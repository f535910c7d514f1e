/*
 * Edits the type of a scheduled website-auditor task. refreshData reads the task command from the
 * shared settings configurer provider and shows it in the type text field. collectData then writes
 * the report template id and the publishing profile names into the command parameters, but only
 * for two command values. refreshData must run before collectData, because collectData compares
 * against the command that refreshData stores. The command values and the parameter keys come from
 * the string table built in the static block.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.report.props.data.PublishingProfileData;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskTypeController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditWebsiteAuditorScheduledTaskTypeController extends EditScheduledTaskTypeController {

    /**
     * Set only in refreshData; collectData calls equals on it, so calling collectData first throws
     * a NullPointerException.
     */
    private String command;

    public EditWebsiteAuditorScheduledTaskTypeController() {
        super(EditWebsiteAuditorScheduledTaskTypeCardController.class);
    }

    @Override
    protected void refreshData() throws Exception {
        // The base refresh runs first; this method then reads the command and overwrites the text
        // field.
        super.refreshData();
        command = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer().getCommand();
        // The shown text is the command wrapped between table entries 4 and 5, resolved as a
        // string key.
        panelView.getTypeTextField().setText(new CommonsStringKey(commandStrings[4] + command + commandStrings[5]).getString());
    }

    @Override
    protected void collectData() {
        ScheduledTaskSettingsConfigurerProvider provider = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class);
        ScheduledTaskSettingsConfigurer settingsConfigurer = provider.getScheduledTaskSettingsConfigurer();
        // Only two command values are handled, and any other command leaves the parameters
        // unchanged. Entry 2 stores only the template id and the profile names, while entry 1 also
        // merges in the additional parameters.
        if(command.equals(commandStrings[2])) {
            Map<String, Object> commandParameters = buildCommandParameters(settingsConfigurer);
            settingsConfigurer.setCommandParameters(commandParameters);
        } else if(command.equals(commandStrings[1])) {
            Map<String, Object> commandParameters = buildCommandParameters(settingsConfigurer);
            Map<String, Object> additionalParameters = getAdditionalParameters();
            // getAdditionalParameters may return null, and then only the base parameters are
            // stored. Otherwise putAll overwrites any base key of the same name.
            if(additionalParameters != null) {
                commandParameters.putAll(additionalParameters);
            }
            settingsConfigurer.setCommandParameters(commandParameters);
        }
    }

    private Map<String, Object> buildCommandParameters(ScheduledTaskSettingsConfigurer settingsConfigurer) {
        // The configurer's own map is changed in place and later set back, so it must be non-null
        // and accept put.
        Map<String, Object> commandParameters = settingsConfigurer.getCommandParameters();
        commandParameters.put(commandStrings[3],reportTemplate.getId());
        List<String> names = new ArrayList<>();
        // Names keep the iteration order of publishingProfileDatas, duplicates included; with no
        // profiles, an empty list is stored.
        for(PublishingProfileData data : publishingProfileDatas) {
            names.add(data.getPublishingProfileName());
        }
        commandParameters.put(commandStrings[0], names);
        return commandParameters;
    }

    /**
     * Filled once by the static initializer with six entries, indexed 0 to 5.
     */
    private static final String[] commandStrings;

    // Decodes the obfuscated string constants from two packed pools of length-prefixed chunks.
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 18;
        int position = -1;
        boolean secondPool = false;
        // Each pass takes the next chunk of chunkLength characters and XORs each character with a
        // key chosen by its index mod 7. For example, index 9 uses the case-2 mask because 9 % 7
        // is 2. It stores the result and moves on, first through one pool and then through the
        // second.
        while (true) {
            position++;
            // Math.min clamps both bounds, so substring never throws; a chunk that runs past the
            // end is just cut short.
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 50;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (122 ^ mask));
                index++;
            }
            // count rises once per chunk, so the two pools together may yield at most six chunks,
            // the size of decoded.
            decoded[count++] = new String(chars).intern();
            // position moves to the character after the chunk, whose value becomes the next
            // chunk's length. The position++ at the top of the loop then skips that length
            // character.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The flag lets the second pool run once and then ends the loop when it runs out.
            if (secondPool) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 8;
            position = -1;
            secondPool = true;
        }
        commandStrings = decoded;
    }
}
