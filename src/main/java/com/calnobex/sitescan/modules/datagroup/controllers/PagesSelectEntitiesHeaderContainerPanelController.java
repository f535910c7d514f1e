/*
 * Header container that pairs the page data group panel with an entity chooser. Its header text
 * uses a key decoded once when the class loads.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsWithEntitiesChooserPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

public class PagesSelectEntitiesHeaderContainerPanelController extends SelectDataGroupsWithEntitiesChooserPanelController<PagesSelectDataGroupsPanelController> {
    private static final int[] MASK = {75, 62, 71, 123, 127, 96, 26};
    private static final String headerKey = decode("");

    // Undoes the XOR masking applied to the string constant.
    private static String decode(String packed) {
        char[] chars = packed.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each char is XORed with 17 ^ MASK[index % 7], so index 0 gives 17 ^ 75 = 90.
            chars[index] = (char) (chars[index] ^ (17 ^ MASK[index % 7]));
        }
        return new String(chars).intern();
    }

    public PagesSelectEntitiesHeaderContainerPanelController() {
        super(PagesSelectDataGroupsPanelController.class, new CommonsStringKey(headerKey));
    }
}
