/*
 * Stores the site-scan crawler's URL-collection settings as a database record: switches for
 * collecting URLs with no extension or by include and exclude text, the include and exclude texts
 * themselves, a '|'-separated extension list and a switch to ignore different parameters. Each
 * property is a static field key with a getter and setter; the Record constructor fills in
 * defaults for the extension list and the empty-extension switch.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.Extensions;

public class SiteScanSpiderSettings extends RecordBean {
    /**
     * Must precede the field keys, which index into it while the class initializes in textual
     * order; two of its entries also end the default extension list.
     */
    private static final String[] STRINGS = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    private static final BooleanValueField<SiteScanSpiderSettings> collectUrlEmptyExtension = new BooleanValueField<SiteScanSpiderSettings>(STRINGS[5], SiteScanSpiderSettings.class);
    private static final BooleanValueField<SiteScanSpiderSettings> collectUrlIncludeText = new BooleanValueField<SiteScanSpiderSettings>(STRINGS[3], SiteScanSpiderSettings.class);
    private static final BooleanValueField<SiteScanSpiderSettings> collectUrlExcludeText = new BooleanValueField<SiteScanSpiderSettings>(STRINGS[7], SiteScanSpiderSettings.class);
    private static final StringValueField<SiteScanSpiderSettings> includeText = new StringValueField<SiteScanSpiderSettings>(STRINGS[6], SiteScanSpiderSettings.class);
    private static final StringValueField<SiteScanSpiderSettings> excludeText = new StringValueField<SiteScanSpiderSettings>(STRINGS[8], SiteScanSpiderSettings.class);
    private static final StringValueField<SiteScanSpiderSettings> extensions = new StringValueField<SiteScanSpiderSettings>(STRINGS[4], SiteScanSpiderSettings.class);
    /**
     * Only this field declares its default, true, in the field itself; the other defaults come
     * from the Record constructor.
     */
    private static final BooleanValueField<SiteScanSpiderSettings> ignoreDifferentParams = new BooleanValueField<SiteScanSpiderSettings>(STRINGS[2], SiteScanSpiderSettings.class, Boolean.valueOf(true));

    public SiteScanSpiderSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * A new settings record starts with the default extension list from createExtensionsString and
     * with URLs without extension collected; the Database constructor sets neither.
     */
    public SiteScanSpiderSettings(Record record) {
        super(record);
        set(extensions, createExtensionsString());
        set(collectUrlEmptyExtension, Boolean.valueOf(true));
    }

    public boolean isCollectURLEmptyExtension() {
        return ((Boolean) get(collectUrlEmptyExtension)).booleanValue();
    }

    public void setCollectURLEmptyExtension(boolean navigateByEmptyExtension) {
        set(collectUrlEmptyExtension, Boolean.valueOf(navigateByEmptyExtension));
    }

    public boolean isCollectUrlIncludeText() {
        return ((Boolean) get(collectUrlIncludeText)).booleanValue();
    }

    public void setCollectUrlIncludeText(boolean navigateByIncludeText) {
        set(collectUrlIncludeText, Boolean.valueOf(navigateByIncludeText));
    }

    public boolean isCollectUrlExcludeText() {
        return ((Boolean) get(collectUrlExcludeText)).booleanValue();
    }

    public void setCollectUrlExcludeText(boolean navigateByExcludeText) {
        set(collectUrlExcludeText, Boolean.valueOf(navigateByExcludeText));
    }

    /**
     * The list separates entries with '|', in the form createExtensionsString builds.
     */
    public String getExtensions() {
        return (String) get(extensions);
    }

    public void setExtensions(String extensionsStr) {
        set(extensions, extensionsStr);
    }

    public String getIncludeText() {
        return (String) get(includeText);
    }

    public void setIncludeText(String includeTextStr) {
        set(includeText, includeTextStr);
    }

    public String getExcludeText() {
        return (String) get(excludeText);
    }

    public void setExcludeText(String excludeTextStr) {
        set(excludeText, excludeTextStr);
    }

    /**
     * Appends each HTML extension followed by '|', then STRINGS[1], '|' and STRINGS[0]; e.g. with
     * extensions htm and html the result is htm|html| then STRINGS[1]|STRINGS[0], with no trailing
     * separator.
     */
    public static String createExtensionsString() {
        boolean bln = Page.useRawFactorValue;
        StringBuffer extensionsString = new StringBuffer();
        for (String extension : Extensions.HTML_EXTENTIONS) {
            extensionsString.append(extension).append('|');
            // With Page.useRawFactorValue set, the loop stops after the first extension, so only
            // that one precedes the two fixed entries.
            if (bln) {
                break;
            }
        }
        extensionsString.append(STRINGS[1]).append('|')
                .append(STRINGS[0]);
        return extensionsString.toString();
    }

    public boolean isIgnoreDifferentParams() {
        return ((Boolean) get(ignoreDifferentParams)).booleanValue();
    }

    public void setIgnoreDifferentParams(boolean ignoreDifferentParams2) {
        set(ignoreDifferentParams, Boolean.valueOf(ignoreDifferentParams2));
    }

    // Decodes a string constant: every character is XORed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // Key example: index 4 falls to the default branch, 4 % 5 = 4, key 87; XOR twice
            // returns the original character.
            switch (index % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }
}
