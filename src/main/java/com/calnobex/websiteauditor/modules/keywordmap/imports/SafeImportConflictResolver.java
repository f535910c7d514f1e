/*
 * Asks the user how to handle an import conflict through a three-button confirm dialog and turns
 * the answer into a ConflictResolution. askForResolution runs the dialog through
 * ThreadSafeUtil.invokeWaitAndReturn and waits for its result. The static initializer builds the
 * title and button keys once, when the class is initialised, before any dialog can be shown.
 * Button order decides the outcome: the first button gives LEAVE_DATA, the second gives
 * REPLACE_DATA, and any other response gives CANCEL_IMPORT.
 */
package com.calnobex.websiteauditor.modules.keywordmap.imports;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JOptionPane;

public class SafeImportConflictResolver implements ConflictResolver {

    /**
     * Title key for the dialog; the three option keys below label the buttons in YES, NO, CANCEL
     * order.
     */
    private static final WebsiteAuditorStringKey dialogTitleKey;
    private static final WebsiteAuditorStringKey leaveDataOption;
    private static final WebsiteAuditorStringKey replaceDataOption;
    private static final WebsiteAuditorStringKey cancelImportOption;

    static {
        // Four slots: the first unpack call fills from index 0 and returns how many it wrote, and
        // the second call continues from that index; keys[3] becomes the title and keys[0] to
        // keys[2] become the button labels.
        final String[] keys = new String[4];
        final int count = unpack("", ';', 80, keys, 0);
        unpack("", '7', 6, keys, count);
        dialogTitleKey = new WebsiteAuditorStringKey(keys[3]);
        leaveDataOption = new WebsiteAuditorStringKey(keys[0]);
        replaceDataOption = new WebsiteAuditorStringKey(keys[1]);
        cancelImportOption = new WebsiteAuditorStringKey(keys[2]);
    }

    @Override
    public ConflictResolution askForResolution(final Component feedbackArea) throws InterruptedException {
        // The caller blocks until invokeWaitAndReturn hands back the dialog's result.
        return ThreadSafeUtil.invokeWaitAndReturn(() -> showResolutionDialog(feedbackArea));
    }

    private ConflictResolution showResolutionDialog(final Component feedbackArea) {
        final int resp = LocalizedOptionPane.showConfirmDialog(
                feedbackArea,
                new BundleOptionPaneIconStringKeySet(SafeImportConflictResolver.dialogTitleKey),
                JOptionPane.YES_NO_CANCEL_OPTION,
                new StringKey[]{leaveDataOption, replaceDataOption, cancelImportOption}
        );
        // In Swing, YES_OPTION is 0 and NO_OPTION is 1, so clicking the second button returns 1
        // and maps to REPLACE_DATA.
        switch (resp) {
            case JOptionPane.YES_OPTION:
                return ConflictResolution.LEAVE_DATA;
            case JOptionPane.NO_OPTION:
                return ConflictResolution.REPLACE_DATA;
            default:
                return ConflictResolution.CANCEL_IMPORT;
        }
    }

    // Splits a literal made of length-prefixed segments and decodes each segment into the target array.
    private static int unpack(final String packed, final int firstLength, final int key, final String[] target, int count) {
        int segmentLength = firstLength;
        int position = 0;
        while (true) {
            if (position + segmentLength > packed.length()) {
                return count;
            }
            target[count++] = decode(packed.substring(position, position + segmentLength), key);
            position += segmentLength;
            if (position >= packed.length()) {
                return count;
            }
            segmentLength = packed.charAt(position);
            position++;
        }
    }

    // Reverses the rotating XOR mask applied to the encoded literal.
    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 99;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 108;
                    break;
            }
            // Each char is XORed with key ^ mask, where the mask cycles every 7 positions; XOR
            // undoes itself, so the same key and cycle restore the input.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

}
