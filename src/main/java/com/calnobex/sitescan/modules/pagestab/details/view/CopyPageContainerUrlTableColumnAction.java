/*
 * Supplies a copy action for tables whose rows are PageContainer values, converting each row value
 * into the Unicode text of its URL.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.action.CopyTableColumnAction;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.data.PageContainer;

public class CopyPageContainerUrlTableColumnAction<E extends PageContainer> extends CopyTableColumnAction<E> {

	public CopyPageContainerUrlTableColumnAction(Controller controller, AbstractCustomizableTable<E> table) {
		super(controller, table, o -> {
			// A null row or a row without a URL both become an empty string, so getUrl() is never
			// dereferenced when it is null.
			if (o == null) return "";
			if (o.getUrl() == null) return "";
			return o.getUrl().toUnicodeString();});
	}
}
