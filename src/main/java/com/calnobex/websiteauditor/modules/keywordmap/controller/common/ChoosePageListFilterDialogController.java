/*
 * Defines the dialog for choosing a page list filter type. The static initializer computes the
 * resource key once at class load. The constructor passes that key to the base dialog controller,
 * which takes the embedded panel type from getPanelControllerClass. viewCreated sets the dialog's
 * size after it is created.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;

public class ChoosePageListFilterDialogController extends AbstractChooseSettingsDialogController<PageListFilterType, ChoosePageListFilterPanelController> {
    /**
     * Assigned once during class initialization and reused by every instance's constructor.
     */
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask is chosen by position modulo 7, so seven masks cycle across the characters.
            switch (index % 7) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 88;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 31;
                    break;
            }
            // The char is XORed with 41 ^ mask; since XOR is its own inverse, doing it twice gives
            // back the input.
            chars[index] = (char) (chars[index] ^ (41 ^ mask));
            index++;
        }
        // intern hands back the canonical pooled copy of the key.
        dialogKey = new String(chars).intern();
    }

    public ChoosePageListFilterDialogController() {
        super(dialogKey);
    }

    @Override
    protected Class<ChoosePageListFilterPanelController> getPanelControllerClass() {
        return ChoosePageListFilterPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // 190 by 130 before scaling, matching the keyword list filter dialog.
        dialog.setSize(ScalingUtil.dimension_SC(190, 130));
    }
}
