/*
 * Renders a page's structured data markup as text: not yet checked, N/A, no, or yes followed by
 * the markup kinds found. format does the work and is public, so other code can produce the same
 * text; the cell adds only an enabled flag. The class also holds a static marker read by
 * PageInfoIntegerRenderer and a string table built once at class load.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer;

import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.StructuredDataMarkup;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StructuredDataMarkupCellRenderer extends DefaultTableCellRenderer {

	private static final CachedLocalizedStringKey microdataKey;
	private static final CachedLocalizedStringKey rdfaKey;
	private static final CachedLocalizedStringKey jsonLdKey;
	/**
	 * Index 3 comes before the first kind, indexes 1 and 4 go between kinds, and indexes 0, 2 and
	 * 5 are the key names for RDFa, JSON-LD and microdata.
	 */
	private static final String[] stringTable;
	/**
	 * Static, so every renderer sees one value.
	 */
	private static String renderMarker;

	public StructuredDataMarkupCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
													int row, int column ) {
		// The cast expects cell values to be StructuredDataMarkup or null; null and N/A cells are
		// disabled.
		setEnabled( value != null && !( (StructuredDataMarkup) value ).isNa() );
		return super.getTableCellRendererComponent( table, format( (StructuredDataMarkup) value ), isSelected, hasFocus,
				row, column );
	}

	public static String format( StructuredDataMarkup value ) {
		if( value == null ) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if( value.isNa() ) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else if( value.isStructured() ) {
			StringBuilder sb = new StringBuilder( IOUtilMessages.YES_STRING.getString() ).append( stringTable[3] );
			// x records whether a kind has already been appended, so a separator goes in only
			// between two kinds. Microdata with JSON-LD gives the first kind, entry 4, then the
			// second kind. All three kinds give the first, entry 1, the second, entry 4, then the
			// third.
			boolean x = false;
			if( value.isStructuredMicrodata() ) {
				sb.append( microdataKey.getString() );
				x = true;
			}
			if( value.isStructuredRdfa() ) {
				if( x ) {
					sb.append( stringTable[1] );
				}
				sb.append( rdfaKey.getString() );
				x = true;
			}
			if( value.isStructuredJsonLd() ) {
				if( x ) {
					sb.append( stringTable[4] );
				}
				sb.append( jsonLdKey.getString() );
			}
			sb.append( "" );
			return sb.toString();
		} else {
			// Markup that is checked, applicable and not structured shows as no.
			return IOUtilMessages.NO_STRING.getString();
		}
	}

	public static void setRenderMarker( String renderMarker ) {
		StructuredDataMarkupCellRenderer.renderMarker = renderMarker;
	}

	public static String getRenderMarker() {
		return renderMarker;
	}

	static {
		String[] strings = new String[6];
		int stringsIndex = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = 20;
		int position = -1;
		int key = 52;
		boolean lastBlock = false;
		// The marker starts null, so PageInfoIntegerRenderer formats numbers normally until
		// something sets it.
		setRenderMarker( null );
		// Decodes the string table: each chunk is length-prefixed and XOR-ed with the block key and a 7-step mask
		while( true ) {
			position++;
			char[] chars = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch( index % 7 ) {
					case 0:
						mask = 94;
						break;
					case 1:
						mask = 48;
						break;
					case 2:
						mask = 30;
						break;
					case 3:
						mask = 54;
						break;
					case 4:
						mask = 121;
						break;
					case 5:
						mask = 45;
						break;
					default:
						mask = 30;
						break;
				}
				chars[index] = (char) ( chars[index] ^ ( key ^ mask ) );
				index++;
			}
			strings[stringsIndex++] = new String( chars ).intern();
			position += chunkLength;
			if( position < dataLength ) {
				chunkLength = data.charAt( position );
			} else if( !lastBlock ) {
				data = "";
				dataLength = "".length();
				chunkLength = 2;
				position = -1;
				key = 34;
				lastBlock = true;
			} else {
				break;
			}
		}
		stringTable = strings;
		// The three key names come from entries 5, 0 and 2 of the table built above.
		microdataKey = new CachedLocalizedStringKey( new WebsiteAuditorStringKey( stringTable[5] ) );
		rdfaKey = new CachedLocalizedStringKey( new WebsiteAuditorStringKey( stringTable[0] ) );
		jsonLdKey = new CachedLocalizedStringKey( new WebsiteAuditorStringKey( stringTable[2] ) );
	}
}
