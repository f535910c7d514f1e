/*
 * Supplies the settings dialog for the resources widget. A static initializer unpacks two string
 * constants into shared class state, the constructor hands them to the generic workspace settings
 * dialog base, and initController fills the dialog with the resources panel controller. Class
 * initialization runs the decoder before any constructor can read the array.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetWorkspaceSettingsDialogController;
import com.calnobex.sitescan.report.settings.ResourcesWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

@SuppressWarnings("all")
public class ResourcesWidgetDialogController extends WidgetWorkspaceSettingsDialogController<ResourcesWidgetSettings> {

    /**
     * Holds the decoded constants in chunk order; index 1 becomes the string key and index 0 the
     * second base-constructor argument.
     */
    private static final String[] resourcesWidgetStrings;

    // Decodes the string constants passed to the constructor.
    static {
        {
            String[] string = new String[2];
            int index = 0;
            String encoded = "";
            int stepClassCount = encoded.length();
            {
                // Length of the first chunk; each later length is the char stored just before its
                // chunk.
                char chunkLength = '\u0016';
                int initialIndex = -1;
                decode:
                while (true) {
                    // Stops when the next chunk would run past the end, publishing whatever has
                    // been decoded so far.
                    if (initialIndex + 1 + chunkLength > stepClassCount) {
                        resourcesWidgetStrings = string;
                        break decode;
                    }
                    // The pre-increment skips the length char: with a first length of 5 this reads
                    // positions 0 to 4, and if position 5 holds 3 the next pass reads 6 to 8.
                    String substring = encoded.substring(initialIndex += 1, initialIndex + chunkLength);
                    char[] chars = substring.toCharArray();
                    int initSize = 0;
                    int classSize = chars.length;
                    int classSizeCopy = chars.length;
                    char diff = '=';
                    if (classSize <= 1) classSize = 0;
                    else classSize = 1;
                    while (true) {
                        while (true) {
                            if (classSize == 0) {
                                char[] target = chars;
                                char current = chars[initSize];
                                int charIndex = initSize;
                                char key;
                                // The key cycles through seven fixed chars by position, so
                                // positions 0 and 7 share a key.
                                int keyIndex = initSize % 7;
                                switch (keyIndex) {
                                    case 0:
                                        key = 't';
                                        break;
                                    case 1:
                                        key = '\'';
                                        break;
                                    case 2:
                                        key = 'C';
                                        break;
                                    case 3:
                                        key = '#';
                                        break;
                                    case 4:
                                        key = '_';
                                        break;
                                    case 5:
                                        key = 'J';
                                        break;
                                    default:
                                        key = '\r';
                                        break;
                                }
                                // Each char is XORed in place with the chunk-wide value diff
                                // combined with the positional key.
                                target[charIndex] = (char) (current ^ (diff ^ key));
                                initSize += 1;
                                // diff starts nonzero, so after every char control goes back to
                                // the completion check.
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
                                    resourcesWidgetStrings = string;
                                    break decode;
                                }

                                // The char right after the chunk gives the next chunk's length,
                                // and decoding resumes from there.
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

    public ResourcesWidgetDialogController() {
        super(new WebsiteAuditorStringKey(resourcesWidgetStrings[1]), resourcesWidgetStrings[0]);
    }

    @Override
    protected void initController() {
        setContentPane(ResourcesWidgetPanelController.class);
    }
}
