/*
 * Filters page-container rows by testing each row's resource against a predicate that can be
 * swapped at any time. The column list passed to acceptRow is not consulted, so the decision rests
 * on the resource alone.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.function.Predicate;

public class PredicateTableRowFilter implements TableRowFilter<PageContainer> {

	private Predicate<IResource> predicate;
	private static int state;

	static {
		if( getState() != 0 ) {
			setState( 16 );
		}
	}

	/**
	 * Replacing the predicate affects only later acceptRow calls, because the filter keeps no
	 * record of earlier results.
	 */
	public void setPredicate( Predicate<IResource> predicate ) {
		this.predicate = predicate;
	}

	@Override
	public boolean acceptRow( List<CustomizableTableColumn<? super PageContainer, ?>> columns,
							  PageContainer pageContainer ) {
		int check = checkState();
		// A null predicate accepts every row, so setPredicate(null) shows the whole table;
		// otherwise the container's resource decides.
		boolean accepted = predicate == null || predicate.test( pageContainer.getResource() );
		if( check == 0 ) {
			WebsiteAuditorStringKey.setState( "" );
		}
		return accepted;
	}

	public static void setState( int state ) {
		PredicateTableRowFilter.state = state;
	}

	public static int getState() {
		return state;
	}

	public static int checkState() {
		if( getState() == 0 ) {
			return 9;
		}
		return 0;
	}
}
