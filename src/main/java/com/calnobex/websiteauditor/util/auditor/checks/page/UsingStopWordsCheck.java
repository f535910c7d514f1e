/*
 * Base for checks that look for stop words in one extracted piece of page text. A subclass
 * supplies the source text, a pattern whose group 1 holds the piece to inspect, and a label.
 * check() applies the pattern once and tests each entry of SEOStopWords.STOP_WORDS against the
 * captured text as a whole space-delimited word.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.data.SEOStopWords;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UsingStopWordsCheck extends FactorCheck {
	
	private String text;
	private Pattern pattern;
	private String label;
	
	protected UsingStopWordsCheck(String text, Pattern pattern, String label) {
		this.text = text;
		this.pattern = pattern;
		this.label = label;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		Matcher matcher = this.pattern.matcher(this.text);
		if(matcher.find()) {
			Collection<String> result = findStopWords(matcher.group(1), SEOStopWords.STOP_WORDS);
			return new UsingStopWordsCheckResult(this, result);
		}
		// When the pattern finds nothing, check() returns null instead of a result object, so
		// callers must handle null.
		return null;
	}
	
	private static Collection<String> findStopWords(String textContent, String[] stopWords) {
		int count= OnceUsingCheck.loopFlag;
		List<String> result = new ArrayList<String>();
		// Space padding on both sides makes the test whole-word; e.g. stop word "the" matches " in
		// the end " but not " theme ".
		String block = ' ' + StringUtil.removeHeavySeparators(textContent) + ' ';
		for (String str : stopWords) {
			String word = ' ' + StringUtil.removeHeavySeparators(str) + ' ';
			// The unstripped stop word is stored, and results follow the order of STOP_WORDS.
			if(block.contains(word)) result.add(str);
			if(count != 0)break;
		}
		return result;
	}

	static String getLabel(UsingStopWordsCheck check) {
		return check.label;
	}
}
