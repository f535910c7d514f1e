/*
 * Reports whether the page HTML contains any match of a class-wide regular expression compiled at
 * load time, returning the yes-or-no answer in a result object.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Pattern;

public class UseMetaRefreshCheck extends FactorCheck {

	private final static Pattern pattern;

	static {
		// decodes the obfuscated pattern text
		char[] chars= "".toCharArray();
		for (int i= 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 34;
					break;
				case 1:
					key= 121;
					break;
				case 2:
					key= 1;
					break;
				case 3:
					key= 119;
					break;
				default:
					key= 106;
					break;
			}
			chars[i] ^= key;
		}
		// Flag 2 is Pattern.CASE_INSENSITIVE alone; without DOTALL, a '.' in the pattern does not
		// match line breaks.
		pattern= Pattern.compile(new String(chars).intern(), 2);
	}

	private String html;

	public UseMetaRefreshCheck(String html) {
		this.html= html;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean result= pattern.matcher(html).find();
		return new UseMetaRefreshCheckResult(result, null);
	}
}
