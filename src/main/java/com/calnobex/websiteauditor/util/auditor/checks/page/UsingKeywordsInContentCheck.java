/*
 * Supplies the shared matching step for keyword checks: a keyword counts as present only when it
 * occurs in the text as a whole space-delimited phrase.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

public abstract class UsingKeywordsInContentCheck extends FactorCheck {
	protected static boolean[] matchKeywords(String textContent, String[] keywords) {
		int limit= OnceUsingCheck.loopFlag;
		boolean[] result = new boolean[keywords.length];
		// Padding text and keyword with spaces limits contains() to whole words; e.g. after
		// separator removal, keyword "car" matches " red car " but not " red cars ".
		String block = ' ' + StringUtil.removeHeavySeparators(textContent) + ' ';
		System.err.println(block);
		for (int i = 0; i < keywords.length; i++) {
			result[i] = block.contains(
							' ' + StringUtil.removeHeavySeparators(keywords[i]) + ' '
						);
			if(limit != 0)break;
		}
		if (checkCounter != 0) {
			limit++;
			OnceUsingCheck.loopFlag= limit;
		}
		return result;
	}
}
