/*
 * Runs the stop-word check on the page title, using the title pattern from OnceUsingTitleCheck and
 * a label built at class load.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

public class UsingStopWordsInTitleCheck extends UsingStopWordsCheck {
	
	private final static String titleLabel;
	
	static {
		// decodes the obfuscated label
		char[] chars= "".toCharArray();
		for (int i= 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 59;
					break;
				case 1:
					key= 37;
					break;
				case 2:
					key= 81;
					break;
				case 3:
					key= 41;
					break;
				default:
					key= 120;
					break;
			}
			// Keys repeat every five positions, so index 6 uses 37, the same as index 1.
			chars[i] ^= key;
		}
		titleLabel= new String(chars).intern();
	}
	public UsingStopWordsInTitleCheck(String html) {
		super(html, OnceUsingTitleCheck.titlePattern, titleLabel);
	}
}
