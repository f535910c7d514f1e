package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.websiteauditor.controllers.WebsiteAuditorPageOpenPanelController;

public class WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController extends WebsiteAuditorAddProjectImportanKeywordsDialogControllerAbstract {
    private static final String STRING = decode("");

    public WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController() {
        super(WebsiteAuditorPageOpenPanelController.class, STRING);
    }

    /**
     * @return whether the page was built by the steps after the page-open step (and is opened without asking whether
     * to rebuild it), rather than opened as it stands from the first step
     */
    public boolean isOpenSilently() {
        return !(getCurrentPanelController() instanceof WebsiteAuditorPageOpenPanelController);
    }

    // XOR-decodes an obfuscated string literal with a five-character cycling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
