package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.util.StringKey;
import com.calnobex.websiteauditor.data.KeywordInfo$Multiple;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;

    public abstract class HTMLListParameterPaneController  extends HTMLParameterPaneController<KeywordInfo$Multiple> {

    // Sub-controller names are stored masked with a repeating five-value XOR key.
    private static final String[] SUB_CONTROLLER_NAMES;

    static {
        String[] names = new String[2];
        names[0] = decode("");
        names[1] = decode("");
        SUB_CONTROLLER_NAMES = names;
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    protected HTMLListParameterPaneController(StringKey sk) {
        super(sk);
    }

    protected void initController() throws Exception {
        editPanelController = (HTMLListParameterPaneController$HTMLListParameterEditPanelController)createSubController(HTMLListParameterPaneController$HTMLListParameterEditPanelController.class, SUB_CONTROLLER_NAMES[0]);
        statsPanelController = (HTMLListParameterPaneController$HTMLListParameterStatsPanelController)createSubController(HTMLListParameterPaneController$HTMLListParameterStatsPanelController.class, SUB_CONTROLLER_NAMES[1]);
    }

    @Override
    public void scrollToKeyword(String keyword) {
        statsPanelController.scrollToKeyword(keyword);
    }

    protected HTMLListParameterPaneController$HTMLListParameterEditPanelController getEditPanelController() {
        return editPanelController;
    }


    /**
     * Creates the table shown in the parameter list panel.
     *
     * @return the newly created list table
     */
    protected abstract HTMLListParameterListTable<? extends HTMLElement> createListTable();

    private HTMLListParameterPaneController$HTMLListParameterEditPanelController editPanelController;
    private HTMLListParameterPaneController$HTMLListParameterStatsPanelController statsPanelController;
}
