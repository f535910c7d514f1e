/*
 * Checks each given keyword against the page title, which PageInfoCollector extracts from the page
 * content already read, using the inherited whole-word matching. The boolean answers are indexed
 * like the keyword array, and getKeywords exposes that array within the package so the two can be
 * paired.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.PageInfoCollector;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;

import java.io.IOException;

import org.htmlparser.util.ParserException;

public class UsingKeywordsInTitleCheck  extends UsingKeywordsInContentCheck {
	
	private PageReader.Content content;
	private String[] keywords;

	public UsingKeywordsInTitleCheck(PageReader.Content webPage, String[] keywords) {
		this.content = webPage;
		this.keywords = keywords;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		boolean[] result;
		try {
			PageInfoCollector pageInfoCollector = new PageInfoCollector(content);
			result = matchKeywords(pageInfoCollector.getTitle(), keywords);
		} catch (ParserException e) {
			// Errors raised while collecting page info are rethrown as IOException.
			throw IOUtils.throwIOException(e);
		}
		
		return new UsingKeywordsInTitleCheckResult(this, result);
	}

	static String[] getKeywords(UsingKeywordsInTitleCheck check) {
		return check.keywords;
	}

}
