package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.util.StringKey;
import com.calnobex.websiteauditor.data.KeywordInfo$Single;

    public abstract class HTMLStringParameterPaneController  extends HTMLParameterPaneController<KeywordInfo$Single> {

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
                    mask = 66;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 80;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    protected HTMLStringParameterPaneController(StringKey sk) {
        super(sk);
    }

    protected void initController() throws Exception {
        createSubController(HTMLStringParameterPaneController$HTMLStringParameterEditPanelController.class, SUB_CONTROLLER_NAMES[0]);
        statsPanelController = (HTMLStringParameterPaneController$HTMLStringParameterStatsPanelController)createSubController(HTMLStringParameterPaneController$HTMLStringParameterStatsPanelController.class, SUB_CONTROLLER_NAMES[1]);
    }

    @Override
    public void scrollToKeyword(String keyword) {
        statsPanelController.scrollToKeyword(keyword);
    }

    private HTMLStringParameterPaneController$HTMLStringParameterStatsPanelController statsPanelController;
}
