package com.calnobex.sitescan.util;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.websiteauditor.data.BlockedMixedContentType;
import com.calnobex.websiteauditor.data.LinkRelResourceSource;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class ResourceSourceUtil {
    private static WebsiteAuditorStringKey[] keys;
    private static final String[] lookupStrings;

    private ResourceSourceUtil() {
    }

    public static int compare(ResourceSource o1, ResourceSource o2) {
        if ((o1 == null) && (o2 == null)) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        ResourceSourceType type1 = o1.getResourceSourceType();
        ResourceSourceType type2 = o2.getResourceSourceType();

        if ((type1 == type2) && ((type1 == ResourceSourceType.LINK_REL_TAG) || (type1 == ResourceSourceType.LINK_REL_HEADER))) {
            String relValue1 = getRelValue(o1);
            String relValue2 = getRelValue(o2);

            return StringOrdering.NULL_LAST.compare(relValue1, relValue2);
        }

        return ResourceSourceType.compare(type1, type2);
    }

    public static String getRelValue(ResourceSource o) {
        if (o instanceof LinkRelResourceSource) {
            return ((LinkRelResourceSource) o).getRelValue();
        }
        return o.getLink();
    }

    @Nullable
    public static BlockedMixedContentType isBlockedMixedContent(ResourceSource o) {
        ResourceSourceType type = o.getResourceSourceType();

        switch (type) {
            case A_TAG:
            case META_REFRESH_TAG:
            case REDIRECT_HEADER:
            case CANONICAL_HEADER:
            case REFRESH_HEADER:
            case FRAME_TAG:
            case AREA_TAG:
                return null;
            case LINK_REL_TAG:
            case LINK_REL_HEADER:
                return getLinkRelMixedContentType(o);
            case IMG_TAG:
            case IMG_SRC_SET_TAG:
            case PICTURE_TAG:
            case VIDEO_TAG:
                return BlockedMixedContentType.PASSIVE;
            case EMBED_TAG:
            case OBJECT_TAG:
            case IFRAME_TAG:
            case SCRIPT_TAG:
                return BlockedMixedContentType.ACTIVE;
        }
        throw new IllegalArgumentException();
    }

    private static BlockedMixedContentType getLinkRelMixedContentType(ResourceSource o) {
        if (o instanceof LinkRelResourceSource) {
            LinkRelResourceSource rs = (LinkRelResourceSource) o;
            return lookupStrings[4].equalsIgnoreCase(rs.getRelValue()) ? BlockedMixedContentType.ACTIVE : null;
        }
        return null;
    }

    public static String toString(ResourceSource source, Integer statusCode) {
        WebsiteAuditorStringKey[] wasks = getKeys();
        StringBuilder builder = new StringBuilder();

        switch (source.getResourceSourceType()) {
            case REDIRECT_HEADER:
                builder.append(HttpStatusCodeCellRenderer.format(statusCode));
                if (wasks != null) {
                    builder.append(TagTableCellRenderer.format(source));
                }
                break;
            case A_TAG:
            case AREA_TAG:
                LinkResourceSource lrs = (LinkResourceSource) source;
                if (lrs.getAdditionalType() == AdditionalType.IMG_TYPE) {
                    builder.append("").append(new WebsiteAuditorStringKey(lookupStrings[1]).getString()).append(lookupStrings[3]);
                }

                if (StringUtil.isEmpty(lrs.getText())) {
                    builder.append("").append((lrs.getAdditionalType() == AdditionalType.IMG_TYPE ? new WebsiteAuditorStringKey(lookupStrings[2]) : new WebsiteAuditorStringKey(lookupStrings[0])).getString()).append("");
                    if (wasks == null) {
                        break;
                    }
                }
                builder.append(lrs.getText());
                if (wasks != null) {
                    builder.append(HttpStatusCodeCellRenderer.format(statusCode));
                    builder.append(TagTableCellRenderer.format(source));
                }
                break;
            default:
                builder.append(TagTableCellRenderer.format(source));
        }

        String result = builder.toString();
        if (WebsiteAuditorStringKey.getState() != 0) {
            setKeys(new WebsiteAuditorStringKey[5]);
        }

        return result;
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        ResourceSourceUtil.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }

    // Decodes the string table in two parts, each one made of length-prefixed chunks
    static {
        String[] strings = new String[5];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char partLength = '\u001a';
        setKeys(null);
        int position = -1;
        int key = 73;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, Math.min(position + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    case 4:
                        mask = 70;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            strings[count++] = new String(chars).intern();
            position += partLength;
            if (position < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            partLength = '\u0002';
            position = -1;
            key = 1;
            lastPart = true;
        }
        lookupStrings = strings;
    }
}
