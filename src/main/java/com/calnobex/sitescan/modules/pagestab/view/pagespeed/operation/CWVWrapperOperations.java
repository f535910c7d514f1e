/*
 * Supplies the filter operations for Core Web Vitals status cells: equals and not-equals, each
 * comparing the status taken from a CWVWrapper with a value picked in a combo box. Each operation
 * wraps its comparison in a TransformOperation that first maps the wrapper to its status under the
 * CoreWebVitalsStatusType field type. Both comparisons ask the enclosing instance for a fresh
 * editor. That editor lists the two statuses, preselects PASSED and draws each entry through a
 * renderer that swaps the status for a localized label. The labels come from a nested holder whose
 * keys are built once, when that holder class first loads.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.TransformOperation;
import com.calnobex.commons.application.data.operations.operation.EqualsOperation;
import com.calnobex.commons.application.data.operations.operation.NotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.ComboBoxValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CWVWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CoreWebVitalsStatusType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CWVWrapperOperations extends Operations<CWVWrapper> {

    /**
     * Compares the wrapper's status by equality; getEditComponent is overridden so the editor
     * comes from createEditComponent, which lets a subclass change the editor for both operations
     * in one place.
     */
    public final Operation<CWVWrapper> EQUALS_OPERATION = new TransformOperation<>(
            CWVWrapper::getStatus, CoreWebVitalsStatusType.TYPE, new EqualsOperation<CoreWebVitalsStatus>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });
    public final Operation<CWVWrapper> NOT_EQUALS_OPERATION = new TransformOperation<>(
            CWVWrapper::getStatus, CoreWebVitalsStatusType.TYPE, new NotEqualsOperation<CoreWebVitalsStatus>() {
        public ValueFieldEditComponent getEditComponent() {
            return createEditComponent();
        }
    });

    @Override
    public List<Operation<CWVWrapper>> getAvailableOperations() {
        // Builds a new fixed-size list on each call, with equals first; entries can be replaced
        // but not added or removed.
        return Arrays.asList(EQUALS_OPERATION, NOT_EQUALS_OPERATION);
    }

    /**
     * Builds a new editor on every call, so the two operations never share one instance; only
     * PASSED and DOES_NOT_PASS can be chosen, and PASSED is the initial selection.
     */
    protected ValueFieldEditComponent createEditComponent() {
        return new ComboBoxValueFieldEditComponent(CoreWebVitalsStatusType.TYPE, new StatusListCellRenderer(),
                Arrays.asList(CoreWebVitalsStatus.PASSED, CoreWebVitalsStatus.DOES_NOT_PASS), CoreWebVitalsStatus.PASSED);
    }

    /**
     * Localized CWV status labels wrapper.
     *
     * @see CoreWebVitalsStatus
     * @see CWVWrapper
     */
    private static class CWVStatusLabels {
        /**
         * Localized keys for the two statuses the combo box offers; both are assigned once, at the
         * end of the static block.
         */
        private static final CachedLocalizedStringKey doesNotPassKey;
        private static final CachedLocalizedStringKey passedKey;
        /**
         * String table filled by the static block: entry 0 names the DOES_NOT_PASS key, entry 1
         * the PASSED key, and entry 2 is the message thrown for any other status.
         */
        private static final String[] strings;

        static {
            // unpacks the encoded chunks of the packed string into the string table
            String[] decoded = new String[3];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            // Length of the first chunk; each later chunk's length is read from the packed
            // character that directly follows the previous chunk.
            char chunkLength = '\u0019';
            // Starts at -1 because the loop increments it before slicing, so the first chunk
            // begins at 0; on later passes that same increment steps over the length character.
            int offset = -1;
            while (true) {
                offset++;
                // Math.min clamps both ends of the slice to the string length, so a slice past the
                // end yields an empty array instead of throwing.
                char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length())).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int key;
                    // Picks one of seven key values by the character's position within the chunk,
                    // so the pattern restarts at the start of every chunk.
                    switch (index % 7) {
                        case 0:
                            key = 84;
                            break;
                        case 1:
                            key = 109;
                            break;
                        case 2:
                            key = 53;
                            break;
                        case 3:
                            key = 47;
                            break;
                        case 4:
                            key = 81;
                            break;
                        case 5:
                            key = 109;
                            break;
                        default:
                            key = 16;
                            break;
                    }
                    // XORs each character with 88 XOR the position key; applying the same XOR a
                    // second time would restore the original character.
                    chars[index] = (char) (chars[index] ^ (88 ^ key));
                    index++;
                }
                // Interned so that equal strings share one instance; count grows by one per chunk,
                // and the table has room for three.
                decoded[count++] = new String(chars).intern();
                // Moves past the chunk; if input remains, the character at the new offset gives
                // the next chunk's length.
                if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue;
                }
                break;
            }
            strings = decoded;
            doesNotPassKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[0]));
            passedKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
        }

        /**
         * Maps the two known statuses to their cached localized text; null or any other status
         * throws IllegalArgumentException, with table entry 2 as its message.
         */
        public static String getLocalizedValue(CoreWebVitalsStatus coreWebVitalsStatus) {
            if (coreWebVitalsStatus == CoreWebVitalsStatus.DOES_NOT_PASS) {
                return doesNotPassKey.getString();
            }
            if (coreWebVitalsStatus == CoreWebVitalsStatus.PASSED) {
                return passedKey.getString();
            }
            throw new IllegalArgumentException(strings[2]);
        }
    }

    /**
     * Lets the combo box show localized labels while its items remain CoreWebVitalsStatus values.
     */
    private static class StatusListCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Changes only the value being displayed, so selection and focus painting stay with
            // the default renderer; a value that is not a status fails the cast with
            // ClassCastException.
            return super.getListCellRendererComponent(list, CWVStatusLabels.getLocalizedValue((CoreWebVitalsStatus) value), index, isSelected, cellHasFocus);
        }
    }

}
