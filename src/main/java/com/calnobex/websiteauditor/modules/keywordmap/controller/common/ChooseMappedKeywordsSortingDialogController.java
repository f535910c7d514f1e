/*
 * Defines the dialog for choosing how mapped keywords are sorted. A static initializer builds the
 * resource key, which the constructor passes to the base dialog controller, and
 * getPanelControllerClass names the panel to embed. The dialog gets its size in viewCreated.
 * Unlike its sibling dialogs, it also overrides setWindowPosition to place the window relative to
 * the component that invoked it.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class ChooseMappedKeywordsSortingDialogController extends AbstractChooseSettingsDialogController<MappedKeywordsSortingType, ChooseMappedKeywordsSortingPanelController> {

    /**
     * Built once in the static block below and shared by every instance.
     */
    private static final String dialogKey;

    // XOR-decodes the dialog's resource key; the first character is always processed
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask depends on the position modulo 7, so the key repeats every seven
            // characters.
            switch (index % 7) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 108;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 83;
                    break;
            }
            // Each char is XORed with 62 ^ mask; repeating the operation would restore the
            // original char.
            chars[index] = (char) (chars[index] ^ (62 ^ mask));
            index++;
        }
        // Interning makes equal keys resolve to one pooled String instance.
        dialogKey = new String(chars).intern();
    }

    public ChooseMappedKeywordsSortingDialogController() {
        super(dialogKey);
    }

    /**
     * The base controller creates the panel controller from the class returned here.
     */
    protected Class<ChooseMappedKeywordsSortingPanelController> getPanelControllerClass() {
        return ChooseMappedKeywordsSortingPanelController.class;
    }

    @Override
    protected void setWindowPosition(DialogView dialog) {
        // Placement happens only while the invoker is on screen; when it is not, this override
        // leaves the dialog's bounds unchanged.
        if(invoker.isShowing()) {
            // calculatePositionByInvokerRT derives the dialog's location from the invoker and the
            // dialog itself.
            Point point = DialogPositionCalculator.calculatePositionByInvokerRT(dialog, invoker);
            // The current width and height are reused, so only the dialog's location changes and
            // its size is kept.
            dialog.setBounds(new Rectangle(point, new Dimension(dialog.getWidth(), dialog.getHeight())));
        }
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // 200 by 280 before scaling, the largest base size among these dialogs.
        dialog.setSize(ScalingUtil.dimension_SC(200, 280));
    }
}
