/*
 * Stores one user agent's robots allow and disallow rules as case-insensitive regular expressions
 * and decides whether a path is blocked.
 */
package com.calnobex.sitescan.data.robots;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RobotsHolder$UserAgentRules {

	private List<String> allowRules;
	private List<String> disallowRules;

	public RobotsHolder$UserAgentRules() {
		allowRules = new ArrayList<String>();
		disallowRules = new ArrayList<String>();
	}

	public boolean isDisallow(String path) {
		// && binds before ||, so any matching disallow rule blocks the path even when an allow
		// rule matches. When the special marker rule is present, every path that no allow rule
		// matches is blocked too.
		return disallowRules.contains(specialRule) && !matchesAllowRules(path) || matchesDisallowRules(path);
	}

	public boolean isAllow(String path) {
		return !isDisallow(path);
	}

	private boolean matchesDisallowRules(String path) {
		return matchesAny(path, disallowRules);
	}

	private boolean matchesAllowRules(String path) {
		return matchesAny(path, allowRules);
	}

	private static boolean matchesAny(String path, List<String> rules) {
		// find matches the rule anywhere in the path.
		for (String rule : rules)
			if (Pattern.compile(rule, Pattern.CASE_INSENSITIVE).matcher(path).find())
				return true;
		return false;
	}

	public boolean isEmpty() {
		return allowRules.isEmpty() && disallowRules.isEmpty();
	}

	public void addAllowRule(String rule) {
		allowRules.add(rule);
	}

	public void addDisallowRule(String rule) {
		disallowRules.add(rule);
	}

	private static final String specialRule = "";

	public static boolean flag = false;
}
