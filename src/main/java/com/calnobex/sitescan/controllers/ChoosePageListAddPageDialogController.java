/*
 * Controller for a settings dialog that chooses a PageListAddPagesType, with its content supplied
 * by ChoosePageListAddPagesPanelController. The superclass receives a string key that the static
 * initializer decodes once. viewCreated then fixes a scaled dialog size.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.sitescan.util.PageListAddPagesType;

public class ChoosePageListAddPageDialogController extends AbstractChooseSettingsDialogController<PageListAddPagesType, ChoosePageListAddPagesPanelController> {
    public ChoosePageListAddPageDialogController() {
        // stringKey is assigned in the static initializer, which runs before any constructor, so
        // it is already set when passed here.
        super(stringKey);
    }

    protected Class<ChoosePageListAddPagesPanelController> getPanelControllerClass() {
        return ChoosePageListAddPagesPanelController.class;
    }

    protected void viewCreated(LocalizedDialog dialog) {
        // The size goes through ScalingUtil rather than being raw pixels, so the 250 by 100 base
        // follows the UI scale.
        dialog.setSize(ScalingUtil.dimension_SC(250, 100));
    }

    private static final String stringKey;

    static {
        stringKey = decrypt("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decrypt(String encoded) {
        // Each character is XORed with 89 XOR a key chosen by its index modulo 7. For example, at
        // index 0 the mask is 89^110 = 55. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 82;
                    break;
                case 4:
                    key = 93;
                    break;
                case 5:
                    key = 70;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (89 ^ key));
        }
        return new String(chars).intern();
    }
}
