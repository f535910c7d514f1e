/*
 * Scans HTML for matches of a class-wide regular expression and reports true when a match's first
 * capture group lacks a fixed excluded text. Both the pattern and the excluded text are built at
 * class load by passing a string through xorChars and then xorString, so these two helpers run in
 * that order.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UseInternalScriptCheck extends FactorCheck {
	
	private static final Pattern pattern;
	
	private static final String excludedText;

	static {
		excludedText= xorString(xorChars(""));
		// Flag 34 is Pattern.CASE_INSENSITIVE (2) plus Pattern.DOTALL (32).
		pattern = Pattern.compile(xorString(xorChars("")), 34);
	}

	private String html;
	
	public UseInternalScriptCheck(String html) {
		this.html = html;
	}
	
	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean result = hasExternalScript(this.html);
		return new UseInternalScriptCheckResult(result, null);
	}
	
	private static boolean hasExternalScript(String html) {
		int triesLimit = OnceUsingCheck.loopFlag;
		
		Matcher m = pattern.matcher(html);
		boolean hasExternalScript = false;
		while (m.find()) {
			// The pattern must define group 1 or group(1) throws; the answer is OR-accumulated, so
			// one match without the excluded text makes it true and later matches cannot reset it.
			hasExternalScript |= !m.group(1).contains(excludedText);
			if(triesLimit != 0)break;
		}
		return hasExternalScript;
	}

	// single-character texts get an extra mask before decoding
	private static char[] xorChars(String src) {
		// Only a one-character input gets the extra 0x12 mask; longer inputs pass through
		// unchanged.
		char[] dst= src.toCharArray();
		if (dst.length == 1)
			dst[0] ^= 0x12;
		return dst;
	}

	// decodes the obfuscated text
	private static String xorString(char[] src) {
		// Each char is XORed with a key that cycles every five positions, e.g. index 7 uses the
		// case 2 key, 22; XOR is self-inverse, so the same keys applied again restore the input.
		for (int i= 0; i < src.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 62;
					break;
				case 1:
					key= 77;
					break;
				case 2:
					key= 22;
					break;
				case 3:
					key= 95;
					break;
				default:
					key= 18;
					break;
			}
			src[i] ^= key;
		}
		return new String(src).intern();
	}
}
