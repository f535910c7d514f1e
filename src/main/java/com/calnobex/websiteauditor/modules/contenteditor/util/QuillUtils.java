package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuillUtils {

    private static final String[] strings;

    // Strings are stored masked in length-prefixed chunks and unmasked once on class load
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u000e';
        int position = -1;
        int key = 70;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 59;
                        break;
                }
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
            chunkLength = '\u0002';
            position = -1;
            key = 85;
            lastPart = true;
        }
        strings = decoded;
    }

    private static final Logger logger = LoggerFactory.getLogger(QuillUtils.class);

    private static final File tmpFolder = new File(ApplicationIOUtils.getUserTMPDir(), strings[0]);

    public static File createRandomFolder() {
        final File tempDir = IOUtils.createRandomFolder(tmpFolder);
        tempDir.deleteOnExit();
        return tempDir;
    }

    private static void copyResources(URL resourceUrl, File folder, boolean intermediateStep) {
        try {
            if (!folder.exists() && !folder.mkdir()) {
                logger.error(strings[1], folder.getAbsolutePath());
                return;
            }
            IOUtils.copyResourcesRecursively(resourceUrl, folder, (dir, name) -> true, intermediateStep);
        } catch (IOException e) {
            logger.error("", e);
        }
    }

    public static void copyResourcesJS(String resourcesFolder, File rootFolder) {
        QuillUtils.copyResources(ApplicationUtil.getResourceUrl(new String[]{resourcesFolder, strings[6]}), new File(rootFolder, strings[3]), false);
    }

    public static void copyResourcesCSS(String resourcesFolder, File rootFolder) {
        QuillUtils.copyResources(ApplicationUtil.getResourceUrl(new String[]{resourcesFolder, strings[2]}), new File(rootFolder, strings[7]), false);
    }

    public static void copyResourcesImages(String resourcesFolder, File rootFolder) {
        QuillUtils.copyResources(ApplicationUtil.getResourceUrl(new String[]{resourcesFolder, strings[5]}), new File(rootFolder, strings[4]), false);
    }

}
