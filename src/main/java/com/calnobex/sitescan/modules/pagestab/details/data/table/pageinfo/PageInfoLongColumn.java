/*
 * Long-valued page info column that falls back to -2L for N/A pages and to null for pages not yet
 * checked.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;

import java.util.Comparator;
import java.util.function.Function;

public class PageInfoLongColumn extends PageInfoTypeTableColumn<Long> {

	public PageInfoLongColumn( StringKey name, String tooltip, Function<PageInfo, Long> function ) {
		this( name, tooltip, function, null );
	}

	/**
	 * Private, and only ever given null here, so ordering comes from the superclass compare unless
	 * setComparator is called.
	 */
	private PageInfoLongColumn( StringKey name, String tooltip,
								Function<PageInfo, Long> function,
								Comparator<Long> comparator ) {
		super( LongType.TYPE, name, tooltip, ColumnType.NUMBER, function, -2L, null, comparator );
	}
}
