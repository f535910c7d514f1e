/*
 * Column that shows a page's boolean result through the supplied function. It falls back to
 * BooleanResult.NA when page info is marked N/A and to null when it is not yet checked.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.types.PageInfoBooleanResultType;

import java.util.Comparator;
import java.util.function.Function;

public class PageInfoBooleanColumn extends PageInfoTypeTableColumn<BooleanResult> {
	public PageInfoBooleanColumn( StringKey name, String tooltip, Function<PageInfo, BooleanResult> function ) {
		this( name, tooltip, function, null );
	}

	/**
	 * Private, and the public constructor passes a null comparator, so sorting uses the superclass
	 * compare unless setComparator is called later.
	 */
	private PageInfoBooleanColumn( StringKey name, String tooltip,
								   Function<PageInfo, BooleanResult> function,
								   Comparator<BooleanResult> comparator ) {
		super( PageInfoBooleanResultType.TYPE, name, tooltip, ColumnType.BOOLEAN, function, BooleanResult.NA, null,
				comparator );
	}
}
