/*
 * Opens a settings dialog that chooses a KeywordListAddKeywordsType, filled by
 * ChooseKeywordListAddKeywordsPanelController and sized to 250 by 130 through ScalingUtil once
 * created. Its resource key is built once, when the class loads, by transforming a character array
 * in the static block, interning the result and passing it to the superclass constructor.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListAddKeywordsType;

public class ChooseKeywordListAddKeywordsDialogController extends AbstractChooseSettingsDialogController<KeywordListAddKeywordsType, ChooseKeywordListAddKeywordsPanelController> {
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask cycles with period seven over the character index, so indexes 0 and 7 share
            // one mask; e.g. index 9 takes mask 58, so its character is XORed with 38 ^ 58 = 28,
            // and index 0 with 38 ^ 6 = 32.
            switch (index % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 81;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 115;
                    break;
                default:
                    mask = 1;
                    break;
            }
            // XOR is its own inverse, so running the same step over the result would give back the
            // input array.
            chars[index] = (char) (chars[index] ^ (38 ^ mask));
            index++;
        }
        dialogKey = new String(chars).intern();
    }

    public ChooseKeywordListAddKeywordsDialogController() {
        super(dialogKey);
    }

    @Override
    protected Class<ChooseKeywordListAddKeywordsPanelController> getPanelControllerClass() {
        return ChooseKeywordListAddKeywordsPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(ScalingUtil.dimension_SC(250, 130));
    }
}
