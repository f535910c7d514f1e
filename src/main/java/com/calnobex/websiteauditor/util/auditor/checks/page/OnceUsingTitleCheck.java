/*
 * Tests a stored title string against one shared pattern that ignores case, and wraps the boolean
 * outcome, together with this check, in a OnceUsingTitleResult. The matching is delegated to
 * matchesOnce, inherited from OnceUsingCheck.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Checks the title text against the title pattern
 */
public class OnceUsingTitleCheck extends OnceUsingCheck {
	private String title;
	/**
	 * Compiled once in the static block below and shared by every instance of the check.
	 */
	static final Pattern titlePattern;
	public OnceUsingTitleCheck(String title) {
		this.title = title;
	}
	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean isGreater = matchesTitle(title);
		return new OnceUsingTitleResult(this, isGreater);
	}
	
	private static boolean matchesTitle(String text) {
		return matchesOnce(text, titlePattern);
	}

	static {
		 titlePattern = Pattern.compile("".intern(), Pattern.DOTALL
				| Pattern.CASE_INSENSITIVE);
	}
}
