/*
 * Text page info column whose N/A fallback is IFactorParser.NA_DATA. By default it sorts with a
 * comparator that pushes missing values to the end.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.PageInfo;
import com.google.common.collect.ComparisonChain;

import java.util.Comparator;
import java.util.function.Function;

public class PageInfoStringColumn extends PageInfoTypeTableColumn<String> {

	/**
	 * Sorts real text first, then NA_DATA, then null, and puts empty or NOT_FOUND strings after
	 * real text. Within a group it uses natural string order. Example: b, empty, a, NA_DATA and
	 * null sort as a, b, empty, NA_DATA, null.
	 */
	private static final Comparator<String> textComparator = ( o1, o2 ) -> {
		if( o1 == null && o2 == null ) {
			return 0;
		}
		if( o1 == null ) {
			return 1;
		}
		if( o2 == null ) {
			return -1;
		}
		if( IFactorParser.NA_DATA.equals( o1 ) && IFactorParser.NA_DATA.equals( o2 ) ) {
			return 0;
		}
		if( IFactorParser.NA_DATA.equals( o1 ) ) {
			return 1;
		}
		if( IFactorParser.NA_DATA.equals( o2 ) ) {
			return -1;
		}
		// compareFalseFirst orders strings that have a value before those that are empty or
		// NOT_FOUND. Only within the same group does compare(o1, o2) decide.
		return ComparisonChain.start().
				compareFalseFirst( o1.length() == 0 || o1.equals( IFactorParser.NOT_FOUND ),
						o2.length() == 0 || o2.equals( IFactorParser.NOT_FOUND ) ).
				compare( o1, o2 ).
				result();
	};

	/**
	 * Uses the missing-values-last textComparator, with a caller-chosen column type.
	 */
	public PageInfoStringColumn( StringKey name, String tooltip,
								 IColumnType columnType,
								 Function<PageInfo, String> function ) {
		this( name, tooltip, columnType, function, textComparator );
	}

	/**
	 * Always a TEXT column, with ordering chosen by the caller.
	 */
	public PageInfoStringColumn( StringKey name, String tooltip,
								 Function<PageInfo, String> function,
								 Comparator<String> comparator ) {
		this( name, tooltip, ColumnType.TEXT, function, comparator );
	}

	private PageInfoStringColumn( StringKey name, String tooltip,
								  IColumnType columnType, Function<PageInfo, String> function,
								  Comparator<String> comparator ) {
		super( StringType.TYPE, name, tooltip, columnType, function, IFactorParser.NA_DATA, null, comparator );
	}

}
