/*
 * Configures the list-parameter pane for image tags by fixing the tag, the list table type and the
 * string key passed to the base constructor. createEditPanel is replaced so that the first call
 * builds one ImagesEditPanel and registers an ImagesParameterSelectionListener on the list panel
 * controller. Later calls return that same panel.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.gui.ImageParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ImagesPanelController extends HTMLListParameterPaneController {

    // The string key is stored masked with a repeating five-value XOR key.
    private static final String STRING_KEY;

    static {
        // Runs once when the class is initialized, before any constructor can pass STRING_KEY on.
        STRING_KEY = decode("");
    }

    /**
     * Each char is XORed with the mask for its position modulo 5, so position 5 reuses the first
     * mask.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 113;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 9;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    public ImagesPanelController() {
        super(new WebsiteAuditorStringKey(STRING_KEY));
    }

    @Override
    protected HTMLTag getTag() {
        return HTMLTag.IMAGE;
    }

    @Override
    protected HTMLListParameterListTable<? extends HTMLElement> createListTable() {
        return new ImageParameterListTable();
    }

    @Override
    protected LocalizedPanel createEditPanel() {
        // The panel is built only once, so the selection listener is also registered only once.
        if(editPanel == null) {
            editPanel = new ImagesEditPanel(this, null);
            editPanel.setBorder(UiUtil.LINE_STROKE_BORDER);
            editPanel.setBackground(UiUtil.getMenuBackground());
            // The edit split pane controller must already exist; getEditPanelController finds it
            // even before the inherited field is assigned.
            HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController = (HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController) getEditPanelController().getLeftTopController();
            listPanelController.addParameterSelectionListener(new ImagesParameterSelectionListener(this, listPanelController));
        }
        return editPanel;
    }

    /**
     * Static accessor that gives other classes in the package this controller's private panel,
     * which is null until createEditPanel has run.
     */
    static ImagesEditPanel getEditPanel(ImagesPanelController controller) {
        return controller.editPanel;
    }

    private ImagesEditPanel editPanel;
}
