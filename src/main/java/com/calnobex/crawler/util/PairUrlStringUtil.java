/*
 * Converts, compares and builds pairs of a URL and a raw link string, with the URL taking
 * precedence when present. containerToPair builds a pair from a page container, and the two TO_*
 * functions turn a pair into display text. compare orders pairs: null pairs go last, pairs without
 * a URL come before pairs with one, and raw strings put data links first. Text for a pair without
 * a URL passes through normalizeDataLink, which rewrites data links using the text of RAW_DATA.
 */
package com.calnobex.crawler.util;

import com.calnobex.commons.util.DataUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class PairUrlStringUtil {

	public static final Function<Pair<UnicodeURL, String>, String> TO_STRING = PairUrlStringUtil::pairToString;

	public static final Function<Pair<UnicodeURL, String>, String> TO_STRING_WITHOUT_PROTOCOL = PairUrlStringUtil::pairToStringWithoutProtocol;

	/**
	 * Its text replaces the first five characters of a data link in normalizeDataLink.
	 */
	public static final WebsiteAuditorStringKey RAW_DATA = new WebsiteAuditorStringKey(decrypt(""));


	// XOR-decodes an obfuscated string literal
	private static String decrypt(String encoded) {
		// Each character is XORed with 98 XOR a key chosen by its index modulo 7. For example, at
		// index 0 the mask is 98^64 = 34, and index 7 restarts the cycle with the same mask. The
		// result is interned, so equal texts share one instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 20;
					break;
				case 4:
					key = 31;
					break;
				case 5:
					key = 30;
					break;
				default:
					key = 116;
					break;
			}
			chars[i] = (char) (chars[i] ^ (98 ^ key));
		}
		return new String(chars).intern();
	}

	/**
	 * A null pair gives null. A pair with a URL uses its Unicode form and ignores the string part.
	 */
	private static String pairToString(Pair<UnicodeURL, String> pair) {
		return pair != null
				? pair.getA() != null
				? pair.getA().toUnicodeString()
				: normalizeDataLink(pair.getB())
				: null;
	}

	/**
	 * Same choice as pairToString, but the URL is rendered through UnicodeURLUtil.removeProtocol.
	 */
	private static String pairToStringWithoutProtocol(Pair<UnicodeURL, String> pair) {
		return pair != null
				? pair.getA() != null
				? UnicodeURLUtil.removeProtocol(pair.getA())
				: normalizeDataLink(pair.getB())
				: null;
	}

	private static String normalizeDataLink(String rawData) {
		// Empty input returns unchanged before isDataLink is consulted.
		if (StringUtil.isEmpty(rawData)) {
			return rawData;
		} else if (DataUtil.isDataLink(rawData)) {
			// substring(5) drops the first five characters, so a ten-character data link keeps its
			// last five after the RAW_DATA text.
			return "" + RAW_DATA.getString() + "" + rawData.substring(5);
		} else {
			return rawData;
		}
	}


	/**
	 * The URL comes from the resource when one is set, otherwise from the container. The string
	 * part is always the resource source's link.
	 */
	public static @NotNull Pair<UnicodeURL, String> containerToPair(PageContainer<?> container) {
		IResource resource = container.getResource();
		if (resource == null) {
			return Pair.create(container.getUrl(), container.getResourceSource().getLink());
		} else {
			return Pair.create(resource.getUrl(), container.getResourceSource().getLink());
		}
	}



	/**
	 * Null pairs sort last, but among non-null pairs one without a URL sorts first. For example,
	 * (null, link) against (url, link) gives -1.
	 */
	public static int compare(Pair<UnicodeURL, String> a, Pair<UnicodeURL, String> b) {
		if (a == null && b == null) {
			return 0;
		}
		if (a == null) {
			return 1;
		}
		if (b == null) {
			return -1;
		}
		if (a.getA() == null && b.getA() == null) {
			return compareRawStrings(a.getB(), b.getB());
		}
		if (a.getA() == null) {
			return -1;
		}
		if (b.getA() == null) {
			return 1;
		}
		return a.getA().compareTo(b.getA());
	}


	/**
	 * Unlike null pairs in compare, null strings sort first here. Data links precede other
	 * strings, and two strings of the same kind compare ignoring case, so "A" against "b" gives a
	 * negative result.
	 */
	private static int compareRawStrings(String a, String b) {
		if (a == null && b == null) {
			return 0;
		}
		if (a == null) {
			return -1;
		} else if (b == null) {
			return 1;
		}
		boolean dataA = DataUtil.isDataLink(a);
		boolean dataB = DataUtil.isDataLink(b);
		if (dataA == dataB) {
			return String.CASE_INSENSITIVE_ORDER.compare(a, b);
		}
		return dataA ? -1 : 1;
	}

	private PairUrlStringUtil() {
	}
}
