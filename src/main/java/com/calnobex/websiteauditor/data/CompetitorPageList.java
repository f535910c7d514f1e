/*
 * Keeps competitor pages under one parent record as a record list of CompetitorPage items. One add
 * method builds a page from a URL, content and position, with this list as its parent, and passes
 * it to the other add method, which only appends. Both routes end in the same add call.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.util.UnicodeURL;

public class CompetitorPageList extends RecordList<CompetitorPageList, CompetitorPage>
{
	private static final RecordBeanField<CompetitorPageList, CompetitorPage> pageField = new ModifiableField<CompetitorPageList, CompetitorPage>( decode(""), CompetitorPageList.class, CompetitorPage.class );
	

	public CompetitorPageList( Database database, Identifier identifier )
	{
		super( database, identifier, pageField );
	}

	public CompetitorPageList( Record parent )
	{
		super( parent, pageField );
	}

	public CompetitorPage addCompetitorPage( UnicodeURL url, String content, Integer realPosition )
	{
		// The list itself is the parent record, so the page belongs to it before it is appended.
		CompetitorPage page = new CompetitorPage(this, url, content, realPosition);
		this.addCompetitorPage( page );
		return page;
	}
	
	public void addCompetitorPage( CompetitorPage content )
	{
		this.add( content );
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode( String encoded )
	{
		// Chars are XORed with masks 75, 91, 48, 35 and 18 according to index modulo 5; index 9
		// takes 18.
		char[] chars = encoded.toCharArray();
		for ( int index = 0; index < chars.length; index++ )
		{
			int mask;
			switch ( index % 5 )
			{
				case 0:
					mask = 75;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 18;
					break;
			}
			chars[index] = (char) ( chars[index] ^ mask );
		}
		return new String( chars ).intern();
	}
}
