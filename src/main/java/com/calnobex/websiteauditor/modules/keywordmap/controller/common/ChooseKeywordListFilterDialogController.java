/*
 * Defines the dialog in which the user picks a keyword list filter type. A static initializer
 * computes the dialog's resource key once, when the class loads. The constructor hands that key to
 * the base dialog controller, which asks getPanelControllerClass for the panel to embed.
 * viewCreated then fixes the window size on the created dialog.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListFilterType;

public class ChooseKeywordListFilterDialogController extends AbstractChooseSettingsDialogController<KeywordListFilterType, ChooseKeywordListFilterPanelController> {
    /**
     * Shared by every instance; it is assigned during class initialization, so it is set before
     * any constructor can pass it to super.
     */
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // One of seven masks is chosen by position, so the key applied to the characters
            // repeats every seven characters.
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 92;
                    break;
                case 4:
                    mask = 19;
                    break;
                case 5:
                    mask = 28;
                    break;
                default:
                    mask = 3;
                    break;
            }
            // Each char is XORed with 77 ^ mask; applying the same step a second time would give
            // back the input.
            chars[index] = (char) (chars[index] ^ (77 ^ mask));
            index++;
        }
        // intern returns the pooled instance of the computed key.
        dialogKey = new String(chars).intern();
    }

    public ChooseKeywordListFilterDialogController() {
        super(dialogKey);
    }

    @Override
    protected Class<ChooseKeywordListFilterPanelController> getPanelControllerClass() {
        return ChooseKeywordListFilterPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // 190 by 130 before scaling, the same base size the page list filter dialog uses.
        dialog.setSize(ScalingUtil.dimension_SC(190, 130));
    }
}
