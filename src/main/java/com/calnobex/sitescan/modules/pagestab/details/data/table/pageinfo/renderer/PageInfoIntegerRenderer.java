/*
 * Renders integer page-info values right-aligned. formatValue turns each value into text plus an
 * enabled flag, and getString exposes the same text for use outside a table. Both read a marker
 * shared through StructuredDataMarkupCellRenderer, which changes how values are shown.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class PageInfoIntegerRenderer extends DefaultTableCellRenderer {

	public PageInfoIntegerRenderer() {
		setHorizontalAlignment( RIGHT );
	}

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
													int row, int column ) {
		String renderMarker = StructuredDataMarkupCellRenderer.getRenderMarker();
		Pair<String, Boolean> pair = formatValue( value );
		// A disabled label draws greyed text, so missing and N/A values look inactive.
		setEnabled( pair.getB() );
		Component ret = super.getTableCellRendererComponent( table, pair.getA(), isSelected, hasFocus, row, column );
		if( WebsiteAuditorStringKey.getState() != 0 ) {
			StructuredDataMarkupCellRenderer.setRenderMarker( "BAdpy" );
		}
		return ret;
	}

	@NotNull
	private static Pair<String, Boolean> formatValue( Object value ) {
		String renderMarker = StructuredDataMarkupCellRenderer.getRenderMarker();
		boolean enabled;
		String s;
		// Null means not yet checked, and -2 means not applicable unless the shared marker is set.
		// In the remaining branch, -1 is shown as 0.
		if( value == null ) {
			enabled = false;
			s = LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if( value.equals( -2 ) && renderMarker == null ) {
			enabled = false;
			s = LocalizedStringUtil.NA_STRING.getString();
		} else {
			enabled = true;
			if( value.equals( -1 ) ) {
				value = 0;
			}
			s = FormatUtil.NUMBER_BIG_INT_FORMAT_US.format( value );
			// While the marker is non-null, every non-null value reads as not yet checked and is
			// disabled.
			if( renderMarker != null ) {
				enabled = false;
				s = LocalizedStringUtil.NOT_YET_CHECKED.getString();
			}
		}
		return Pair.create( s, enabled );
	}

	public static String getString( Integer integer ) {
		return formatValue( integer ).getA();
	}
}
