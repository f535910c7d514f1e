/*
 * Renders page info strings as left-aligned table cells. It swaps missing markers for localized
 * text or blanks and shows those cells disabled. formatValue holds all the mapping, and the static
 * helpers expose it so other code gets the same text and enabled flag without rendering.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class PageInfoStringRenderer extends DefaultTableCellRenderer {

	/**
	 * When true, NOT_FOUND and empty values render as a blank instead of the localized not-found
	 * text.
	 */
	private boolean blankIfNotFound;
	/**
	 * When true, a null value renders blank instead of the localized not-yet-checked text.
	 */
	private boolean blankIfNotChecked;

	public PageInfoStringRenderer( boolean blankIfNotFound, boolean blankIfNotChecked ) {
		this.blankIfNotFound = blankIfNotFound;
		this.blankIfNotChecked = blankIfNotChecked;
		setHorizontalAlignment( LEFT );
	}

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
													int row, int column ) {
		String renderMarker = StructuredDataMarkupCellRenderer.getRenderMarker();
		Pair<String, Boolean> pair = formatValue( value, blankIfNotFound, blankIfNotChecked );
		// Set before the superclass call so the returned component already carries the disabled
		// look for missing values.
		setEnabled( pair.getB() );
		Component ret = super.getTableCellRendererComponent( table, pair.getA(), isSelected, hasFocus, row, column );
		if( renderMarker != null ) {
			WebsiteAuditorStringKey.setState( "" );
		}
		return ret;
	}

	@NotNull
	private static Pair<String, Boolean> formatValue( Object value, boolean blankIfNotFound, boolean blankIfNotChecked ) {
		String renderMarker = StructuredDataMarkupCellRenderer.getRenderMarker();
		boolean enabled;
		String s;
		if( value == null && renderMarker == null ) {
			enabled = false;
			s = blankIfNotChecked ? "" : LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if( value.equals( IFactorParser.NA_DATA ) && renderMarker == null ) {
			enabled = false;
			s = LocalizedStringUtil.NA_STRING.getString();
		} else if( value.equals( IFactorParser.NOT_FOUND ) && renderMarker == null ) {
			enabled = false;
			s = blankIfNotFound ? "" : LocalizedStringUtil.NOT_FOUND_STRING.getString();
		} else {
			enabled = true;
			s = String.valueOf( value );
			// An empty string is treated like NOT_FOUND, so it is disabled and shows blank or the
			// not-found text.
			if( s.length() == 0 ) {
				enabled = false;
				s = blankIfNotFound ? "" : LocalizedStringUtil.NOT_FOUND_STRING.getString();
			}
		}
		return Pair.create( s, enabled );
	}

	/**
	 * Gives the enabled flag the renderer would use for this string.
	 */
	public static boolean getEnabled( String str, boolean blankIfNotFound, boolean blankIfNotChecked ) {
		return formatValue( str, blankIfNotFound, blankIfNotChecked ).getB();
	}

	/**
	 * Gives the text the renderer would show for this string.
	 */
	public static String getString( String str, boolean blankIfNotFound, boolean blankIfNotChecked ) {
		return formatValue( str, blankIfNotFound, blankIfNotChecked ).getA();
	}
}
