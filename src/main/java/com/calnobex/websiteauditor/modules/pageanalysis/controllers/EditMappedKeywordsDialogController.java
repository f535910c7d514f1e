/*
 * Validates a keyword-mapping dialog. A non-empty keyword list passes at once, while an empty one
 * passes only if the user confirms it in an OK/Cancel dialog. The confirmation message key is
 * built once, in a static block.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import javax.swing.JOptionPane;

public class EditMappedKeywordsDialogController extends MappedKeywordsDialogController {

    /**
     * Set once in the static block below and used as the message key for the empty-list
     * confirmation.
     */
    private final static String confirmKey;

    // Decodes the key of the confirmation message.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 101;
                    break;
                case 4:
                    mask = 62;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (11 ^ mask));
            index++;
        }
        confirmKey = new String(chars).intern();
    }

    /**
     * Passes without asking when keywords exist. With an empty list, it passes on OK and throws on
     * any other answer, including closing the dialog.
     */
    protected void validate() throws ValidationException {
        // Stored before the checks, so an empty list that the user confirms is kept as the result.
        keywords = keywordsPanelController.getKeywords();
        if (!keywords.isEmpty()) return;
        if (JOptionPane.OK_OPTION == LocalizedOptionPane.showConfirmDialog(getContainer(), new BundleOptionPaneStringKeySet(new AdvTemplateStringKey(confirmKey)), JOptionPane.OK_CANCEL_OPTION)) return;
        throw new LocalizedValidationException(null);
    }

}
