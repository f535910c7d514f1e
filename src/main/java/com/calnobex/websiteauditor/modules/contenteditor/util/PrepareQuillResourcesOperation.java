/*
 * Prepares a temporary folder for the content editor by copying a template file from an
 * application resource, then the script, style and image resource trees through QuillUtils. As an
 * IndeterminateOperation, its execute method fills both fields, and the getters return null until
 * execute has run. The string table built in the static block supplies the operation's key, the
 * resource paths and the template file name.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class PrepareQuillResourcesOperation extends IndeterminateOperation {

    private File resourcesFolder;
    private File templateFile;

    private static final String[] strings;

    // Strings are stored masked in length-prefixed chunks and unmasked once on class load
    static {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u001a';
        int position = -1;
        int key = 23;
        boolean lastPart = false;
        // Each pass unmasks one chunk into the next slot of the array. The char right after a
        // chunk gives the next chunk's length. Once the first packed part is used up, the loop
        // restarts once on a second part with its own key and length, then stops.
        while (true) {
            position++;
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 64;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                // Each char is XORed with the key combined with a mask that repeats every seven
                // positions, so the same step applied twice gives back the original char.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0017';
            position = -1;
            key = 116;
            lastPart = true;
        }
        strings = decoded;
    }

    public PrepareQuillResourcesOperation() {
        super(new WebsiteAuditorStringKey(strings[4]));
    }

    @Override
    protected void execute() throws Exception {
        // QuillUtils creates this folder under its temp root and marks it for deletion when the
        // JVM exits.
        resourcesFolder = QuillUtils.createRandomFolder();
        FileUtils.copyURLToFile(
                ApplicationUtil.getResourceUrl(
                        new String[]{strings[2], strings[0]}), new File(resourcesFolder, strings[1]));
        // These three copies log and swallow IOException inside QuillUtils, so a failed copy here
        // does not stop execute.
        QuillUtils.copyResourcesJS(strings[3], resourcesFolder);
        QuillUtils.copyResourcesCSS(strings[3], resourcesFolder);
        QuillUtils.copyResourcesImages(strings[3], resourcesFolder);
        // This is set only after every copy step. If copyURLToFile throws, resourcesFolder is
        // already set but templateFile stays null.
        templateFile = new File(resourcesFolder, strings[1]);
    }

    public File getResourcesFolder() {
        return resourcesFolder;
    }

    public File getTemplateFile() {
        return templateFile;
    }
}
