/*
 * Defines the dialog for choosing how a keyword list is sorted. The resource key is computed once
 * in a static initializer and passed to the base dialog controller by the constructor. The base
 * takes the panel type to embed from getPanelControllerClass, and viewCreated sets the dialog's
 * size once it exists.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListSortingType;

public class ChooseKeywordListSortingDialogController extends AbstractChooseSettingsDialogController<KeywordListSortingType, ChooseKeywordListSortingPanelController> {
    /**
     * Computed once at class load and shared by all instances of this dialog controller.
     */
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The position modulo 7 picks the mask, so the key cycles with period seven along the
            // array.
            switch (index % 7) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 105;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 42;
                    break;
            }
            // The step XORs with 66 ^ mask rather than the mask alone; because XOR undoes itself,
            // running it twice restores each char.
            chars[index] = (char) (chars[index] ^ (66 ^ mask));
            index++;
        }
        // The result is interned, so later lookups with an equal key get the pooled String.
        dialogKey = new String(chars).intern();
    }

    public ChooseKeywordListSortingDialogController() {
        super(dialogKey);
    }

    @Override
    protected Class<ChooseKeywordListSortingPanelController> getPanelControllerClass() {
        return ChooseKeywordListSortingPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // Base size 170 by 160, converted by ScalingUtil before it is applied.
        dialog.setSize(ScalingUtil.dimension_SC(170, 160));
    }
}
