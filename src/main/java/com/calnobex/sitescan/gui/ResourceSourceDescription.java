/*
 * Maps each supported resource source type (the redirect, refresh, canonical and link-rel headers
 * and the HTML tags that can reference a resource) to a display name, either as a
 * WebsiteAuditorStringKey or as a plain string, both taken from a 36-entry string table. The table
 * is filled once by a static initializer that unpacks character chunks. getNameStringKey builds
 * its keys lazily and memoizes them in a weak-keyed map, while getNameKey looks its string up on
 * every call. The two switches use different table indices for the same type.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Map;
import java.util.WeakHashMap;

public class ResourceSourceDescription {

    /**
     * Holds the key built for each type so that later calls return the same StringKey instance.
     * WeakHashMap holds its keys weakly and is not synchronized; it is created in the last static
     * block, after the string table.
     */
    private static final Map<ResourceSourceType, StringKey> nameStringKeyCache;
    
    /**
     * On a miss, computeIfAbsent runs createNameStringKey and stores its result. If that method
     * throws, nothing is stored and the exception reaches the caller. A null type gets past the
     * map lookup and then throws NullPointerException from the switch.
     */
    public static StringKey getNameStringKey(ResourceSourceType type) {
        return nameStringKeyCache.computeIfAbsent(type, ResourceSourceDescription::createNameStringKey);
    }

    /**
     * Handles 17 types, each wrapping one table entry. The indices follow no order, so a new case
     * needs an entry that is free and below 36.
     */
    private static StringKey createNameStringKey(ResourceSourceType type) throws IllegalArgumentException {
        switch (type) {
            case REDIRECT_HEADER:
                return new WebsiteAuditorStringKey(stringTable[15]);
            case REFRESH_HEADER:
                return new WebsiteAuditorStringKey(stringTable[21]);
            case CANONICAL_HEADER:
                return new WebsiteAuditorStringKey(stringTable[11]);
            case LINK_REL_HEADER:
                return new WebsiteAuditorStringKey(stringTable[26]);
            case META_REFRESH_TAG:
                return new WebsiteAuditorStringKey(stringTable[16]);
            case LINK_REL_TAG:
                return new WebsiteAuditorStringKey(stringTable[0]);
            case SCRIPT_TAG:
                return new WebsiteAuditorStringKey(stringTable[25]);
            case A_TAG:
                return new WebsiteAuditorStringKey(stringTable[28]);
            case AREA_TAG:
                return new WebsiteAuditorStringKey(stringTable[5]);
            case IMG_TAG:
                return new WebsiteAuditorStringKey(stringTable[3]);
            case IMG_SRC_SET_TAG:
                return new WebsiteAuditorStringKey(stringTable[23]);
            case PICTURE_TAG:
                return new WebsiteAuditorStringKey(stringTable[1]);
            case VIDEO_TAG:
                return new WebsiteAuditorStringKey(stringTable[12]);
            case IFRAME_TAG:
                return new WebsiteAuditorStringKey(stringTable[17]);
            case FRAME_TAG:
                return new WebsiteAuditorStringKey(stringTable[31]);
            case EMBED_TAG:
                return new WebsiteAuditorStringKey(stringTable[7]);
            case OBJECT_TAG:
                return new WebsiteAuditorStringKey(stringTable[35]);
            // Any constant not listed above fails here. The message is a table prefix followed by
            // the type's name.
            default:
                throw new IllegalArgumentException(stringTable[8] + type);
        }
    }

    /**
     * Covers the same 17 types as createNameStringKey, but returns the raw table string and caches
     * nothing.
     */
    public static String getNameKey(ResourceSourceType type) {
        switch (type) {
            case REDIRECT_HEADER:
                return stringTable[13];
            case REFRESH_HEADER:
                return stringTable[14];
            case CANONICAL_HEADER:
                return stringTable[27];
            case LINK_REL_HEADER:
                return stringTable[32];
            case META_REFRESH_TAG:
                return stringTable[10];
            case LINK_REL_TAG:
                return stringTable[34];
            case SCRIPT_TAG:
                return stringTable[29];
            case A_TAG:
                return stringTable[30];
            case AREA_TAG:
                return stringTable[20];
            case IMG_TAG:
                return stringTable[4];
            case IMG_SRC_SET_TAG:
                return stringTable[18];
            case PICTURE_TAG:
                return stringTable[9];
            case VIDEO_TAG:
                return stringTable[33];
            case IFRAME_TAG:
                return stringTable[22];
            case FRAME_TAG:
                return stringTable[19];
            case EMBED_TAG:
                return stringTable[2];
            case OBJECT_TAG:
                return stringTable[6];
            default:
                throw new IllegalArgumentException(stringTable[24] + type);
        }
    }

	/**
	 * Both lookup methods index this array, so every index they use must stay within the 36 slots
	 * allocated below.
	 */
	private static final String[] stringTable;

	// Decodes the obfuscated string table
	static {
		// Each packed string is read as chunks. The first chunk is 16 characters long, and the
		// character after each chunk gives the next chunk's length. Every character is XORed with
		// the seed and a key that cycles every 7 positions. For example, at position 8 with seed
		// 58 the key is 6, so the mask is 58 ^ 6 = 60.
		String[] strings = new String[36];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\020';
		int index = -1;
		int seed = 58;
		boolean secondPart = false;
		// Index points just before the next chunk, so the loop continues while at least one
		// character remains.
		while (index + 1 < packedLength) {
			index++;
			char[] chars = packed.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			while (chars.length > pos) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 82;
						break;
					case 1:
						key = 6;
						break;
					case 2:
						key = 67;
						break;
					case 3:
						key = 127;
						break;
					case 4:
						key = 37;
						break;
					case 5:
						key = 65;
						break;
					default:
						key = 113;
						break;
				}
				chars[pos] ^= seed ^ key;
				pos++;
			}
			// Decoded strings fill the slots in the order they are found. More than 36 chunks
			// would throw ArrayIndexOutOfBoundsException.
			strings[count++] = new String(chars).intern();
			index += chunkLength;
			// Index now sits on the length character. The index++ at the top of the loop skips it
			// before the next chunk is read.
			if (index < packedLength) {
				chunkLength = packed.charAt(index);
				continue;
			}
			// The second packed string is the last one, so reaching its end finishes decoding.
			if (secondPart) {
				break;
			}
			// Restarts the chunk reader on the second packed string with seed 118, keeping count
			// so its strings go into the following slots.
			packed = "";
			packedLength = packed.length();
			chunkLength = '\020';
			index = -1;
			seed = 118;
			secondPart = true;
		}
		stringTable = strings;
	}

	static { nameStringKeyCache = new WeakHashMap<>(); }
}
