/*
 * Runs the stop-word check on the meta keywords content, using the meta keywords pattern shared
 * with OnceUsingMetaKeywordsCheck and a label built at class load.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

public class UsingStopWordsInMetaKeywordsCheck extends UsingStopWordsCheck {

	private final static String metaKeywordsLabel;

	static {
		// decodes the obfuscated label
		char[] chars= "".toCharArray();
		for (int i= 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 12;
					break;
				case 1:
					key= 71;
					break;
				case 2:
					key= 94;
					break;
				case 3:
					key= 77;
					break;
				default:
					key= 56;
					break;
			}
			// Keys repeat every five positions (12, 71, 94, 77, 56), so index 5 reuses key 12.
			chars[i] ^= key;
		}
		metaKeywordsLabel= new String(chars).intern();
	}

	public UsingStopWordsInMetaKeywordsCheck(String html) {
		super(html, OnceUsingMetaKeywordsCheck.metaKeywordsPattern, metaKeywordsLabel);
	}
}
