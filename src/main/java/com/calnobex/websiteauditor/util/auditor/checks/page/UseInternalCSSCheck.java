/*
 * Reports whether a page's HTML contains text matching one fixed regular expression, built once
 * when the class loads, and wraps the yes-or-no answer with the page URL in a result object. It
 * does no fetching or parsing and works only on the HTML string given to the constructor.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Pattern;

public class UseInternalCSSCheck extends FactorCheck {

	private final static Pattern pattern;

	static {
		// decodes the obfuscated pattern text
		char[] chars= "".toCharArray();
		for (int i= 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 27;
					break;
				case 1:
					key= 117;
					break;
				case 2:
					key= 63;
					break;
				case 3:
					key= 99;
					break;
				default:
					key= 36;
					break;
			}
			chars[i] ^= key;
		}
		// Flag value 34 combines Pattern.CASE_INSENSITIVE (2) and Pattern.DOTALL (32), so letter
		// case is ignored and a match may run across line breaks.
		pattern= Pattern.compile(new String(chars).intern(), 34);
	}

	private UnicodeURL url;
	private String html;
	
	public UseInternalCSSCheck(UnicodeURL url, String html) {
		this.url = url;
		this.html = html;
	}
	
	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		// find() succeeds on the first match anywhere in the text, so one hit is enough and the
		// whole document need not match.
		boolean result = pattern.matcher(html).find();
		return new UseInternalCSSCheckResult(url, result, null);
	}

}
