/*
 * Table column that reads a value for each page from its PageInfo. getValueAt picks the
 * not-yet-checked fallback, the N/A fallback or the computed value, in that order. The fluent
 * setters return the column so they can be chained after construction. Each one replaces what
 * compare, toString and isCellEditable use from the next call on.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;

public class PageInfoTypeTableColumn<T> extends CalculatedTypeTableColumn<WebsiteAuditorPage, T> {

	/**
	 * Computes the cell value from page info; it runs only when the page is neither
	 * not-yet-checked nor, while naFromPageInfo holds, N/A.
	 */
	private Function<PageInfo, T> function;
	private Function<T, String> clipboardFunction;
	private Predicate<T> editablePredicate;
	private T naValue;
	private T nycValue;
	/**
	 * When false, N/A page info is still passed to the function instead of yielding naValue.
	 */
	private boolean naFromPageInfo = true;

	/**
	 * Null means compare defers to the superclass.
	 */
	private Comparator<T> comparator;
	private static boolean state;

	static {
		if( getState() ) {
			setState( true );
		}
	}

	PageInfoTypeTableColumn( ElementalType<T> elementalType, StringKey name, String tooltip,
							 IColumnType columnType, Function<PageInfo, T> function,
							 T naValue, T nycValue, Comparator<T> comparator ) {
		super( elementalType, name, tooltip, columnType );
		boolean stateOff = isStateOff();
		this.function = function;
		this.naValue = naValue;
		this.nycValue = nycValue;
		this.comparator = comparator;
		if( !stateOff ) {
			WebsiteAuditorStringKey.setState( "" );
		}
	}

	/**
	 * Without a predicate the superclass decides; with one, the page's current value from
	 * getValueAt decides, so N/A and not-yet-checked fallbacks are tested too.
	 */
	@Override
	public boolean isCellEditable( WebsiteAuditorPage page ) {
		return editablePredicate == null ? super.isCellEditable( page ) : editablePredicate.test( getValueAt( page
		) );
	}

	/**
	 * Text for the clipboard comes from clipboardFunction when it is set; otherwise the superclass
	 * conversion is used.
	 */
	@Override
	protected String toString( T t ) {
		return clipboardFunction == null ? super.toString( t ) : clipboardFunction.apply( t );
	}

	public PageInfoTypeTableColumn<T> setToClipboardFunction( Function<T, String> clipboardFunction ) {
		this.clipboardFunction = clipboardFunction;
		return this;
	}

	public PageInfoTypeTableColumn<T> setComparator( Comparator<T> comparator ) {
		this.comparator = comparator;
		return this;
	}

	public PageInfoTypeTableColumn<T> setNaValue( T naValue ) {
		this.naValue = naValue;
		return this;
	}

	public PageInfoTypeTableColumn<T> setNaPageInfoIsNaFactor( boolean naFromPageInfo ) {
		this.naFromPageInfo = naFromPageInfo;
		return this;
	}

	@Override
	public T getValueAt( WebsiteAuditorPage websiteAuditorPage ) {
		final PageInfo pageInfo = websiteAuditorPage.getPageInfo();
		// The not-yet-checked check comes first, so such a page gets nycValue even when it is also
		// N/A.
		return PageInfo.isNyc( pageInfo ) ? getNycValue() :
				( naFromPageInfo && pageInfo.isNa() ) ? getNaValue() :
						calculateValue( pageInfo );
	}

	public PageInfoTypeTableColumn<T> setValueEditable( Predicate<T> predicate ) {
		this.editablePredicate = predicate;
		return this;
	}

	/**
	 * Subclasses can override this to derive the value differently; the fallbacks in getValueAt
	 * still apply first.
	 */
	protected T calculateValue( PageInfo pageInfo ) {
		return function.apply( pageInfo );
	}

	private T getNaValue() {
		return naValue;
	}

	private T getNycValue() {
		return nycValue;
	}

	@Override
	public int compare( T first, T second ) {
		return comparator != null ? comparator.compare( first, second ) : super.compare( first, second );
	}

	public static void setState( boolean state ) {
		PageInfoTypeTableColumn.state = state;
	}

	public static boolean getState() {
		return state;
	}

	public static boolean isStateOff() {
		if( !getState() ) {
			return true;
		}
		return false;
	}
}
