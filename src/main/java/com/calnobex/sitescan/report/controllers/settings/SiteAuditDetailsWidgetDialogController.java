/*
 * Supplies the settings dialog for the site audit details widget. A static initializer unpacks two
 * string constants, the constructor passes them to the plain widget settings dialog base, and
 * initController installs the details panel controller as content. The dialog does no refresh work
 * of its own and fixes its size when the view is created.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

@SuppressWarnings("all")
public class SiteAuditDetailsWidgetDialogController extends WidgetSettingsDialogController<SiteAuditDetailsWidgetSettings> {

    /**
     * Index 0 feeds the string key and index 1 the second base argument, the reverse of the
     * resources dialog.
     */
    private static final String[] siteAuditDetailsWidgetStrings;

    // Decodes the string constants passed to the constructor.
    static {
        {
            String[] string = new String[2];
            int index = 0;
            String encoded = "";
            int stepClassCount = encoded.length();
            {
                // Initial chunk length; later lengths are read from the packed text itself.
                char chunkLength = '!';
                int initialIndex = -1;
                decode:
                while (true) {
                    // Ends decoding and publishes the array whenever a full chunk no longer fits.
                    if (initialIndex + 1 + chunkLength > stepClassCount) {
                        siteAuditDetailsWidgetStrings = string;
                        break decode;
                    }
                    // Skips the preceding length char, then takes exactly chunkLength chars.
                    String substring = encoded.substring(initialIndex += 1, initialIndex + chunkLength);
                    char[] chars = substring.toCharArray();
                    int initSize = 0;
                    int classSize = chars.length;
                    int classSizeCopy = chars.length;
                    char diff = 'b';
                    // A multi-char chunk first passes the completion check; a one-char chunk is
                    // transformed straight away.
                    if (classSize <= 1) classSize = 0;
                    else classSize = 1;
                    while (true) {
                        while (true) {
                            if (classSize == 0) {
                                char[] target = chars;
                                char current = chars[initSize];
                                int charIndex = initSize;
                                char key;
                                // Position modulo 7 picks the key, so the key pattern repeats
                                // every seven chars.
                                int keyIndex = initSize % 7;
                                switch (keyIndex) {
                                    case 0:
                                        key = 'D';
                                        break;
                                    case 1:
                                        key = '\u001d';
                                        break;
                                    case 2:
                                        key = '}';
                                        break;
                                    case 3:
                                        key = '\b';
                                        break;
                                    case 4:
                                        key = '\u0010';
                                        break;
                                    case 5:
                                        key = '?';
                                        break;
                                    default:
                                        key = 'J';
                                        break;
                                }
                                // XORs the char in place with diff and the positional key; the
                                // chunk's array becomes the decoded text.
                                target[charIndex] = (char) (current ^ (diff ^ key));
                                initSize += 1;
                                // Because diff is a nonzero constant, this path always returns to
                                // the completion check after one char.
                                if (diff != 0) {
                                    classSize = 1;
                                } else {
                                    diff = (char) classSize;
                                    chars = target;
                                    charIndex = (char) initSize;
                                }
                            } else if (classSizeCopy <= initSize) {
                                String value = new String(chars).intern();
                                int stringSize = classSizeCopy;
                                string[index++] = value;
                                int nextPos = initialIndex += chunkLength;

                                if (nextPos >= stepClassCount) {
                                    siteAuditDetailsWidgetStrings = string;
                                    break decode;
                                }

                                // The following char sets how long the next chunk is.
                                chunkLength = encoded.charAt(nextPos);
                                continue decode;
                            } else {
                                classSize = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    public SiteAuditDetailsWidgetDialogController() {
        super(new WebsiteAuditorStringKey(siteAuditDetailsWidgetStrings[0]), siteAuditDetailsWidgetStrings[1]);
    }

    @Override
    protected void initController() {
        setContentPane(SiteAuditDetailsWidgetPanelController.class);
    }

    /**
     * Left empty so the dialog itself loads nothing; the panel controller refreshes its own data.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setSize(SCALED_640_X_480);
    }
}
