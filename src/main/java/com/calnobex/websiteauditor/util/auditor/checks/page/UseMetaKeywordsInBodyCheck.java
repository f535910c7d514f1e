/*
 * Tests whether each keyword listed in the page's meta keywords also appears in the page body
 * text. The keywords come from group 1 of the meta keywords pattern shared with
 * OnceUsingMetaKeywordsCheck, made unique by StringUtil.getUniqueKeywords. The body text is
 * gathered by a BodyTextVisitor during one htmlparser pass, stripped of tabs and carriage returns,
 * and matched by the inherited matchKeywords.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.visitors.impl.BodyTextVisitor;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Matcher;

import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.util.ParserException;

public class UseMetaKeywordsInBodyCheck extends UsingKeywordsInContentCheck {
	
	private String html;
	
	public UseMetaKeywordsInBodyCheck(String html) {
		this.html = html;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException, InterruptedException {
		int vars = OnceUsingCheck.loopFlag;
		
		Matcher matcher = OnceUsingMetaKeywordsCheck.metaKeywordsPattern.matcher(this.html);
		// The return value of find() is not tested; when the HTML has no meta keywords match, the
		// group(1) call below throws IllegalStateException.
		matcher.find();
		Set<String> keywords = StringUtil.getUniqueKeywords(matcher.group(1));
		// Converting the set to an array fixes one order, so result[i] answers for strKeywords[i];
		// both arrays go into the result together.
		String[] strKeywords = keywords.toArray(new String[keywords.size()]);
		boolean[] result;
		try {
			BodyTextVisitor bodyVisitor = new BodyTextVisitor();
			new Parser(new Lexer(this.html)).visitAllNodesWith(bodyVisitor);
			
			String body = bodyVisitor.getHtmlElement().getStringParameterValue();
			
			// Tabs and carriage returns are deleted, not replaced by spaces, so words separated
			// only by them become joined.
			body = StringUtil.remove(body, '\t');
			body = StringUtil.remove(body, '\r');
			
			result = matchKeywords(body, strKeywords);
		} catch (ParserException e) {
			throw IOUtils.throwIOException(e);
		}
		MetaKeywordsInBodyCheckResult checkResult = new MetaKeywordsInBodyCheckResult(this, result, strKeywords);
		if (vars != 0) {
			FactorCheck.checkCounter++;
		}
		return checkResult;
	}
	
}
