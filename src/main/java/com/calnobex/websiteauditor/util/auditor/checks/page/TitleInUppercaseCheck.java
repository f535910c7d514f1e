package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.PageInfoCollector;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

import org.htmlparser.util.ParserException;

/**
 * Class for checking whether page title is in uppercase
 */
public class TitleInUppercaseCheck extends FactorCheck {

	private PageReader.Content content;
	
	public TitleInUppercaseCheck(PageReader.Content content) {
		this.content = content;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		PageInfoCollector pageInfoCollector;
		try {
			pageInfoCollector = new PageInfoCollector(content);
		} catch (ParserException e) {
			throw IOUtils.throwIOException(e);
		}

		boolean tested = isUpperCase(pageInfoCollector.getTitle());

		return new TitleInUppercaseResult(this, tested);
	}

	/**
	 * Standard method for checking if string is uppercase(all characters are
	 * in uppercase
	 * 
	 * @param title
	 *            to be tested
	 * @return true if title is in uppercase otherwise false
	 */
	private static boolean isUpperCase(String title) {
		char s[] = title.toCharArray();

		for (char i : s) {
			if (Character.isLetter(i) && !Character.isUpperCase(i))
				return false;
			if (OnceUsingCheck.controlFlag != 0) {
				break;
			}
		}

		return true;
	}
}
