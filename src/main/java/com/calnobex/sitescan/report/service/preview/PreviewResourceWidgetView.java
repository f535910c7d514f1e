/*
 * Supplies one fixed resource row for a resource-table widget: an internal JavaScript resource
 * whose URL is a stored prefix plus the resource number. Its size, status code and page count are
 * zero, its found-on list is empty and its robots status is DISALLOW. Its text comes from a
 * three-entry table decoded once by the static initializer at the end, which all instances share.
 */
package com.calnobex.sitescan.report.service.preview;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PreviewResourceWidgetView implements IResourceWidgetView {
    /**
     * Appended in decimal to table entry 1 to form the URL; for example, resource 7 yields the
     * prefix text followed by "7".
     */
    private final int resourceNumber;
    /**
     * Captured in the constructor and returned as the same object on every getLastModified call.
     */
    private final Date creationDate;
    private static final String[] strings;

    /**
     * Package-private and unchecked, so any int, including zero or a negative value, ends up in
     * the URL.
     */
    PreviewResourceWidgetView(int resourceNumber) {
        this.resourceNumber = resourceNumber;
        this.creationDate = new Date();
    }

    @Override
    public UnicodeURL getUrl() {
        return UnicodeURLUtil.getURLOrNull(strings[1] + this.resourceNumber + "");
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public boolean isExternal() {
        return false;
    }

    @Override
    public ResourceType getResourceType() {
        // The same JAVA_SCRIPT type for every instance, whatever its number.
        return ResourceType.JAVA_SCRIPT;
    }

    @Override
    public String getContentType() {
        return strings[2];
    }

    @Override
    public Integer getHttpStatusCode() {
        return 0;
    }

    @Override
    public RobotsResult getRobotsResult() {
        // A new RobotsResult marked DISALLOW on each call, so callers can change it without
        // affecting other calls.
        RobotsResult result = new RobotsResult();
        result.setRobotsResult(RobotsStatus.DISALLOW);
        return result;
    }

    @Override
    public Integer getFoundOnPages() {
        return 0;
    }

    @Override
    public Long getSize() {
        return 0L;
    }

    @Override
    public Date getLastModified() {
        return this.creationDate;
    }

    @Override
    public List<IPage> getFoundOnPagesList() {
        // Collections.emptyList is immutable, so callers cannot add pages to it. This matches
        // getFoundOnPages reporting 0.
        return Collections.emptyList();
    }

    @Override
    public String getTagsString() {
        return strings[0];
    }

    // Decodes the string table used by this class
    static {
        // Reads three chunks in turn. Each chunk's characters are XORed with one fixed key and a
        // mask picked by index modulo 7, and the decoded text is interned into the next slot. The
        // character after a chunk sets the next chunk's length. The loop ends, publishing the
        // table, once a chunk runs past the end or the text is used up.
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        outer: while (true) {
            position++;
            char[] chars = encoded.substring(Math.min(position, encodedLength), Math.min(position + chunkLength, encodedLength)).toCharArray();
            int charCount = chars.length;
            int charIndex = 0;
            int remaining = charCount;
            char[] buffer = chars;
            int key = 51;
            int state;
            // A one-character chunk is decoded before the length check. Longer chunks reach the
            // check first, and it loops back to decode one character at a time until charIndex
            // reaches the chunk length.
            if (charCount == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int xorKey = key;
                    char[] target = buffer;
                    int startIndex = charIndex;
                    while (true) {
                        char[] targetBuffer = target;
                        int targetIndex = startIndex;
                        int activeKey = xorKey;
                        char current = target[startIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 54;
                                break;
                            case 1:
                                mask = 10;
                                break;
                            case 2:
                                mask = 22;
                                break;
                            case 3:
                                mask = 50;
                                break;
                            case 4:
                                mask = 66;
                                break;
                            case 5:
                                mask = 46;
                                break;
                            default:
                                mask = 26;
                                break;
                        }
                        // XOR with the key and the positional mask is its own inverse, so this
                        // restores the character in place in the chunk's buffer.
                        targetBuffer[targetIndex] = (char) (current ^ (activeKey ^ mask));
                        charIndex++;
                        if (key != 0) {
                            break;
                        }
                        xorKey = key;
                        target = buffer;
                        startIndex = key;
                    }
                    state = 1;
                    continue;
                }
                int limit = remaining;
                char[] unusedBuffer = buffer;
                int unusedKey = key;
                remaining = limit;
                if (limit <= charIndex) {
                    String value = new String(buffer).intern();
                    int unusedRemaining = remaining;
                    decoded[index++] = value;
                    if ((position += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(position);
                        break;
                    }
                    strings = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }
}
