/*
 * Table model over an observable list of custom search result items that is supplied by the
 * caller, with automatic row selection turned off.
 */
package com.calnobex.sitescan.modules.customsearch.view.table;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.collection.ObservableList;
import com.calnobex.sitescan.data.CustomSearchResultItem;

class CustomSearchResultTableModel extends CustomizibleTableModel<CustomSearchResultItem> {
	
	CustomSearchResultTableModel(ObservableList<CustomSearchResultItem> items) {
		setAutoSelected(false);
		setData(items);
	}
}
