/*
 * Stores one broken link found on a page as a database record: its URL, anchor text, response
 * code, and row and column on the page. The full constructor writes all five values into record
 * fields under a parent record, and the getters read them back. The other constructor binds to an
 * already stored record by identifier.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.util.UnicodeURL;

public class BrokenLink extends RecordBean implements IAnchorInfo {

	/**
	 * The fields below take these names out of declaration order: 0 is the column, 1 the response
	 * code, 2 the URL, 3 the anchor text and 4 the row.
	 */
	private static final String[] FIELD_NAMES = {
			decode(""), decode(""), decode(""), decode(""), decode("")
	};

	public static final URLValueField<BrokenLink> BROKEN_URL_FIELD = new URLValueField<BrokenLink>(FIELD_NAMES[2], BrokenLink.class);
	public static final StringValueField<BrokenLink> ANCHOR_TEXT_FIELD = new StringValueField<BrokenLink>(FIELD_NAMES[3], BrokenLink.class);
	public static final IntegerValueField<BrokenLink> RESPONSE_CODE_FIELD = new IntegerValueField<BrokenLink>(FIELD_NAMES[1], BrokenLink.class);
	public static final IntegerValueField<BrokenLink> ROW_ON_PAGE_FIELD = new IntegerValueField<BrokenLink>(FIELD_NAMES[4], BrokenLink.class);
	public static final IntegerValueField<BrokenLink> COLUMN_ON_PAGE_FIELD = new IntegerValueField<BrokenLink>(FIELD_NAMES[0], BrokenLink.class); 
	/**
	 * Equals -1; no code in this class reads or writes it.
	 */
	public static final int UNKNOWN_POSITION = -1;

	public BrokenLink(Database database, Identifier identifier) {
		super(database, identifier);
	}
	
	public BrokenLink(Record parent, UnicodeURL url, String anchor, Integer responseCode, int rowOnPage, int columnOnPage) {
		super(parent);
		this.set(BROKEN_URL_FIELD, url);
		this.set(ANCHOR_TEXT_FIELD, anchor);
		this.set(RESPONSE_CODE_FIELD, responseCode);
		this.set(ROW_ON_PAGE_FIELD, rowOnPage);
		this.set(COLUMN_ON_PAGE_FIELD, columnOnPage);
	}
	
	public int getRow() {
		return get(ROW_ON_PAGE_FIELD);
	}
	
	public int getColumn() {
		return get(COLUMN_ON_PAGE_FIELD);
	}

	@Override
	public UnicodeURL getUrl() {
		return get(BROKEN_URL_FIELD);
	}

	@Override
	public String getAnchorText() {
		return get(ANCHOR_TEXT_FIELD);
	}
	
	@Override
	public int getResponseCode() {
		return get(RESPONSE_CODE_FIELD);
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		// XORs each char with a mask picked by its index modulo 5 (109, 36, 74, 106 and 38 for
		// remainders 0 to 4), so index 6 uses 36; the output is interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 109;
					break;
				case 1:
					mask = 36;
					break;
				case 2:
					mask = 74;
					break;
				case 3:
					mask = 106;
					break;
				default:
					mask = 38;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
