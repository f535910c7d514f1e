/*
 * Integer-valued page info column whose N/A fallback is -2 and whose not-yet-checked fallback is
 * null.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;
import java.util.function.Function;

public class PageInfoIntegerColumn extends PageInfoTypeTableColumn<Integer> {
	/**
	 * Passes a null comparator, so compare falls back to the superclass ordering.
	 */
	public PageInfoIntegerColumn( StringKey name, String tooltip, Function<PageInfo, Integer> function ) {
		this( name, tooltip, function, null );
	}

	/**
	 * A non-null comparator takes over sorting from the superclass ordering, and setComparator can
	 * still replace it after construction.
	 */
	public PageInfoIntegerColumn( StringKey name, String tooltip, Function<PageInfo, Integer> function,
								  Comparator<Integer> comparator ) {
		super( IntegerType.TYPE, name, tooltip, ColumnType.NUMBER, function, -2, null,
				comparator );
		boolean state = PageInfoTypeTableColumn.getState();
		if( WebsiteAuditorStringKey.getState() != 0 ) {
			PageInfoTypeTableColumn.setState( !state );
		}
	}
}
