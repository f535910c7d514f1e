/*
 * Maps each audit status type to its display data: a localized label key, optionally with a rule
 * count, plus a colour, a 16x16 icon and a widget icon file name. Label keys, file name parts and
 * error-message suffixes all come from a fixed-position string table built by the static
 * initializer when the class loads. Each switch throws IllegalArgumentException for any type it
 * does not list.
 */
package com.calnobex.auditcommon.data.audit;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.Icon;

public class AuditStatusDescription {
    /**
     * Holds 22 entries, filled once by the static initializer and read by fixed index in every
     * switch below.
     */
    private static final String[] stringKeys;

    public static StringKey getLabelStringKey(AuditStatusType type) {
        switch (type) {
            case CHECKING:
                return new WebsiteAuditorStringKey(stringKeys[1]);
            case N_A:
                return new WebsiteAuditorStringKey(stringKeys[5]);
            case ERROR:
                return new WebsiteAuditorStringKey(stringKeys[0]);
            case WARNING:
                return new WebsiteAuditorStringKey(stringKeys[15]);
            case OK:
                return new WebsiteAuditorStringKey(stringKeys[2]);
            case INFO:
                return new WebsiteAuditorStringKey(stringKeys[18]);
            case NOT_YET_CHECKED:
                return new WebsiteAuditorStringKey(stringKeys[4]);
            default:
                throw new IllegalArgumentException(type + stringKeys[12]);
        }
    }

    /**
     * Supports only ERROR, WARNING, INFO and OK. CHECKING, N_A and NOT_YET_CHECKED fall through to
     * the exception. For the first three cases, ruleCount is attached as a fixed extension value.
     * WARNING and INFO use the same extension name entry, and OK ignores ruleCount.
     */
    public static StringKey getLabelStringKey(AuditStatusType type, int ruleCount) {
        switch (type) {
            case ERROR:
                return new WebsiteAuditorStringKey(stringKeys[8])
                        .createExtension(new StringKeyStorage.Fixed(stringKeys[11], ruleCount));
            case WARNING:
                return new WebsiteAuditorStringKey(stringKeys[21])
                        .createExtension(new StringKeyStorage.Fixed(stringKeys[10], ruleCount));
            case INFO:
                return new WebsiteAuditorStringKey(stringKeys[17])
                        .createExtension(new StringKeyStorage.Fixed(stringKeys[10], ruleCount));
            case OK:
                return new WebsiteAuditorStringKey(stringKeys[20]);
            default:
                throw new IllegalArgumentException(type + stringKeys[12]);
        }
    }

    /**
     * CHECKING, N_A and NOT_YET_CHECKED share one grey. Unlike the other switches, the exception
     * here appends entry 7 rather than entry 12.
     */
    public static Color getColor(AuditStatusType type) {
        switch (type) {
            case CHECKING:
            case N_A:
            case NOT_YET_CHECKED:
                return new Color(183, 183, 183);
            case ERROR:
                return new Color(255, 84, 39);
            case WARNING:
                return new Color(255, 150, 39);
            case OK:
                return new Color(81, 180, 2);
            case INFO:
                return new Color(87, 128, 184);
            default:
                throw new IllegalArgumentException(type + stringKeys[7]);
        }
    }

    public static Icon getIcon(AuditStatusType type) {
        // NOT_YET_CHECKED is folded into N_A before either switch runs, so both get the same icon.
        type = type == AuditStatusType.NOT_YET_CHECKED ? AuditStatusType.N_A : type;
        // The path is resolved before the switch, but only OK, ERROR, WARNING and INFO use it. The
        // remaining cases load the not-checked icon directly, which is the same path that
        // getIconPath returns for them.
        IconPath path = getIconPath(type);
        switch (type) {
            case OK:
                return ImageFactory.createSVGImageIcon(path, IconSize._16x16, SVGColor.GREEN);
            case ERROR:
                return ImageFactory.createSVGImageIcon(path, IconSize._16x16, SVGColor.RED);
            case WARNING:
                // WARNING is the only case built without an SVGColor argument.
                return ImageFactory.createSVGImageIcon(path, IconSize._16x16);
            case INFO:
                return ImageFactory.createSVGImageIcon(path, IconSize._16x16, SVGColor.BLUE);
            case CHECKING:
            case N_A:
            case NOT_YET_CHECKED:
                return ImageFactory.createSVGImageIcon(AppIconStore.AUDIT_NOT_CHECKED, IconSize._16x16);
            default:
                throw new IllegalArgumentException(type + stringKeys[12]);
        }
    }

    private static IconPath getIconPath(AuditStatusType type) {
        switch (type) {
            case OK:
                return CommonIconStore.OK_TICK_IN_CIRCLE;
            case ERROR:
                return CommonIconStore.ERROR_CROSS_IN_CIRCLE;
            case WARNING:
                return AppIconStore.AUDIT_WARNING;
            case INFO:
                return CommonIconStore.INFO;
            case CHECKING:
            case N_A:
            case NOT_YET_CHECKED:
                return AppIconStore.AUDIT_NOT_CHECKED;
            default:
                throw new IllegalArgumentException(type + stringKeys[12]);
        }
    }

    /**
     * The result is the icon name followed by entry 3. For OK, that is entry 14 then entry 3.
     */
    public static String getWidgetIconFileName(AuditStatusType type) {
        return getIconName(type) + stringKeys[3];
    }

    /**
     * CHECKING and NOT_YET_CHECKED share a name while N_A has its own. This differs from getIcon,
     * where NOT_YET_CHECKED is grouped with N_A.
     */
    private static String getIconName(AuditStatusType type) {
        switch (type) {
            case OK:
                return stringKeys[14];
            case ERROR:
                return stringKeys[13];
            case WARNING:
                return stringKeys[6];
            case INFO:
                return stringKeys[16];
            case CHECKING:
            case NOT_YET_CHECKED:
                return stringKeys[9];
            case N_A:
                return stringKeys[19];
            default:
                throw new IllegalArgumentException(type + stringKeys[12]);
        }
    }

    private static String[] cachedStrings;

    public static void setCachedStrings(String[] cachedStrings) {
        AuditStatusDescription.cachedStrings = cachedStrings;
    }

    public static String[] getCachedStrings() {
        return cachedStrings;
    }

    // Decodes the string table: two encoded texts made of length-prefixed segments, each XORed with its own key
    static {
        // The cached strings are reset to null at the start of class initialisation, before the
        // table is built.
        AuditStatusDescription.setCachedStrings((String[])null);
        // count advances once per segment. A 23rd segment would overflow this array and throw
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[22];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first segment of each text has a fixed length: 23 here and 25 for the second text.
        // Every later length is read from the character that follows the previous segment.
        int segmentLength = 23;
        int position = -1;
        int key = 100;
        boolean secondPart = false;
        // position starts at -1 and is incremented before use, so the substring begins on the
        // segment's first character. That happens at index 0 first, and then just past each length
        // character.
        while (position + 1 < encodedLength) {
            position++;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                // The mask repeats every 7 characters, and each character is XORed with key XOR
                // mask. For example, index 8 gives 8 % 7 = 1, so mask 31, and with key 100 the
                // character is XORed with 123.
                switch (index % 7) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 80;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            // Interning makes equal decoded strings share one instance.
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            // position now points just past the segment. If text remains, that character gives the
            // next segment's length. Otherwise the loop switches once to the second text with key
            // 74, and it stops after that text ends.
            if (position < encodedLength) {
                segmentLength = encoded.charAt(position);
            } else if (!secondPart) {
                encoded = "";
                encodedLength = encoded.length();
                segmentLength = 25;
                position = -1;
                key = 74;
                secondPart = true;
            } else {
                break;
            }
        }
        // The table is published only after both texts have been processed.
        stringKeys = decoded;
    }
}
