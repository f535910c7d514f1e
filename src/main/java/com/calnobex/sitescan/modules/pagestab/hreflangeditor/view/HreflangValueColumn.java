/*
 * The locale column: shows each row's hreflang value, is editable in every row, and sorts with
 * rows for the page itself first and entries equal to IFactorParser.NA_DATA last, ordering the
 * rest by Util.compare on the hreflang text.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.IFactorParser;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;

import java.util.Objects;

class HreflangValueColumn extends CalculatedStringTypeTableColumn<LocalizationHreflangView> {

	final HreflangTable table;

	HreflangValueColumn(HreflangTable table, StringKey col, String name) {
		super(col, name);
		this.table = table;
	}

	@Override
	public String getValueAt(LocalizationHreflangView rowObject) {
		return rowObject.getHreflang();
	}

	/**
	 * Self-page rows win before the NA_DATA test: a self-page row against an NA_DATA row gives -1.
	 * If both hold NA_DATA, the o1 test fires first and 1 is returned whatever the order.
	 */
	@Override
	public int compareRecord(LocalizationHreflangView o1, LocalizationHreflangView o2) {
		// Equal objects return 0 at once, so no further rule is applied to them.
		if (Objects.equals(o1, o2)) {
			return 0;
		}
		if (o1.isSelfPage() && !o2.isSelfPage()) {
			return -1;
		}
		else if (o2.isSelfPage() && !o1.isSelfPage()) {
			return 1;
		}
		if (IFactorParser.NA_DATA.equals(o1.getHreflang())) {
			return 1;
		}
		else if (IFactorParser.NA_DATA.equals(o2.getHreflang())) {
			return -1;
		}
		// Reached only when both rows are self pages or neither is, and neither value is NA_DATA.
		return Util.compare(o1.getHreflang(), o2.getHreflang());
	}

	@Override
	public boolean isCellEditable(LocalizationHreflangView rowObject) {
		return true;
	}
}
