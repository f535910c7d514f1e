/*
 * Represents a page whose HTML is supplied up front and stored in a record field instead of being
 * loaded, plus a search position kept only in memory. When the base class asks for parsed page
 * data, the stored content is handed over as the single source text together with the keywords.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlparser.util.ParserException;

public class CompetitorPage extends Page {

	private static final StringValueField<CompetitorPage> content = new StringValueField<CompetitorPage>(decode(""), CompetitorPage.class);
	/**
	 * Set only by the content constructor and never written to the record, so a page loaded by
	 * identifier has null here.
	 */
	private Integer realPosition;

	public CompetitorPage(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public CompetitorPage(Record parent, UnicodeURL url, String content,
			Integer realPosition) {
		super(parent, url);
		this.realPosition = realPosition;
		this.set(this.content, content);
	}

	

	@Override
	protected PageData parsePageData(List<String> keywords) throws ParserException {
		String link = get(content);
		// Copying into an ArrayList gives a resizable list, which Arrays.asList alone does not.
		return new PageData(this, new ArrayList<String>(Arrays.asList(link)), keywords, false);		
	}

	
	public Integer getRealPosition() {
		return realPosition;
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 91;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 36;
					break;
				default:
					mask = 106;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
