/*
 * Holds the broken links of one parent record as a record list whose items are BrokenLink records
 * kept in a single modifiable field. addBrokenLink creates each link with this list as its parent
 * and appends it, then returns the stored item to the caller.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.util.UnicodeURL;

public class BrokenLinksList extends RecordList<BrokenLinksList, BrokenLink> {
	
	/**
	 * Shared by both constructors, so lists loaded from the database and newly built lists use the
	 * same field.
	 */
	private static final RecordBeanField<BrokenLinksList, BrokenLink> linkField = new ModifiableField<BrokenLinksList, BrokenLink>(decode(""), BrokenLinksList.class, BrokenLink.class);
	

	public BrokenLinksList(Database database, Identifier identifier) {
		super(database, identifier, linkField);
	}

	public BrokenLinksList(Record parent) {
		super(parent, linkField);
	}
	
	public BrokenLink addBrokenLink(UnicodeURL brokenUrl, String anchorText, Integer responseCode, int rowOnPage, int columnOnPage) {
		BrokenLink brokenLink = new BrokenLink(this, brokenUrl, anchorText, responseCode, rowOnPage, columnOnPage);
		this.add(brokenLink);
		return brokenLink;
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		// Uses the same char-wise XOR with masks cycling by index modulo 5; index 5 wraps back to
		// mask 52.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 28;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 87;
					break;
				default:
					mask = 49;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
