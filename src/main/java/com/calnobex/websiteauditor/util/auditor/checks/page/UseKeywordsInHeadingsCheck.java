/*
 * Finds which of the given keywords appear in the plain text of no heading tag on the page. The
 * HTML is parsed with htmlparser, heading nodes are collected, and for each heading each keyword
 * visited is recorded as found or missing. A keyword found in any heading is dropped from the
 * missing set at the end. The first keyword is treated as the main keyword and is also tested on
 * headings whose tag name equals a class-wide constant.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class UseKeywordsInHeadingsCheck extends FactorCheck {

	private final static String headingTag;

	static {
		// decodes the obfuscated tag name
		char[] chars= "".toCharArray();
		for (int i= 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key= 39;
					break;
				case 1:
					key= 44;
					break;
				case 2:
					key= 3;
					break;
				case 3:
					key= 102;
					break;
				default:
					key= 104;
					break;
			}
			chars[i] ^= key;
		}
		headingTag= new String(chars).intern();
	}

	private String html;
	private String[] keywords;

	public UseKeywordsInHeadingsCheck(String html, String[] keywords) {
		this.html = html;
		this.keywords = keywords;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,	InterruptedException {
		Set<String> result;
		try {
			// keywords[0] is read as the main keyword, so an empty array throws
			// ArrayIndexOutOfBoundsException and a null array throws NullPointerException here.
			result = collectMissingKeywords(this.html, this.keywords, keywords[0]);
		} catch (ParserException e) {
			// Parser failures are rethrown as IOException to fit the check() signature.
			throw IOUtils.throwIOException(e);
		}
		return new UseKeywordsInHeadingsCheckResult(this, result);
	}

	private static Set<String> collectMissingKeywords(String html, String[] keywords, String mainKeyword) throws ParserException {
		int tag= OnceUsingCheck.loopFlag;
		Parser parser= new Parser(new Lexer(html));
		Set<String> missingKeywords= new HashSet<String>();
		Set<String> foundKeywords= new HashSet<String>();
		// The NodeClassFilter keeps only nodes the parser built as HeadingTag instances.
		NodeList nodes= parser.extractAllNodesThatMatch(new NodeClassFilter(HeadingTag.class));
		for (int i= 0; i < nodes.size(); i++) {
			HeadingTag heading= (HeadingTag) nodes.elementAt(i);
			checkKeywords: {
				// contains() is a case-sensitive substring test, so "car" also counts as present
				// inside "cards".
				if (heading.getTagName().equals(headingTag) && !heading.toPlainTextString().contains(mainKeyword)) {
					missingKeywords.add(mainKeyword);
					if (tag == 0)
						break checkKeywords;
				}
				for (String keyword: keywords) {
					if (!heading.toPlainTextString().contains(keyword))
						missingKeywords.add(keyword);
					else
						foundKeywords.add(keyword);
					if(tag != 0)break;
				}
			}
			if(tag != 0)break;
		}
		// Removing every found keyword leaves only those absent from all visited headings; e.g.
		// with headings "Red cars" and "Blue" and keyword "cars", the second heading marks it
		// missing and the first marks it found, so it is not reported.
		missingKeywords.removeAll(foundKeywords);
		return missingKeywords;
	}
}
