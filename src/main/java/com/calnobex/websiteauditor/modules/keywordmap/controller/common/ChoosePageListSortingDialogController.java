/*
 * Defines the dialog for choosing how the page list is sorted. A static initializer computes the
 * resource key once, and the constructor passes it to the base dialog controller. The base uses
 * getPanelControllerClass to decide which panel to embed, and viewCreated gives the dialog its
 * size.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;

public class ChoosePageListSortingDialogController extends AbstractChooseSettingsDialogController<PageListSortingType, ChoosePageListSortingPanelController> {
    /**
     * Computed once when the class loads and shared by all instances.
     */
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The index modulo 7 selects the mask, so the key pattern repeats every seven
            // characters.
            switch (index % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 15;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 93;
                    break;
                case 4:
                    mask = 17;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 77;
                    break;
            }
            // Each char is XORed with 12 ^ mask; applying the step again would restore it.
            chars[index] = (char) (chars[index] ^ (12 ^ mask));
            index++;
        }
        // The key is interned, so equal keys share a single pooled String.
        dialogKey = new String(chars).intern();
    }

    public ChoosePageListSortingDialogController() {
        super(dialogKey);
    }

    @Override
    protected Class<ChoosePageListSortingPanelController> getPanelControllerClass() {
        return ChoosePageListSortingPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // 280 by 215 before scaling, the widest base size among these dialogs.
        dialog.setSize(ScalingUtil.dimension_SC(280, 215));
    }
}
