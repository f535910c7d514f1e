/*
 * Calculated column over ToPageData rows whose cell value is the row's ResourceSource. Ordering is
 * delegated to ResourceSourceUtil.compare and text to TagTableCellRenderer.format. TagColumn uses
 * the same two helpers, so a source sorts and renders the same way in both tables.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageData;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceSourceTableColumn extends CalculatedTableColumn<ToPageData, ResourceSource> {

	private static final String foundInKey;

	static {
		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {63, 104, 48, 84, 39, 121, 88};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 25 ^ keys[index % 7];
			index++;
		}
		// The interned key is wrapped in a WebsiteAuditorStringKey and passed to the superclass
		// constructor with the FOUND_IN column name.
		foundInKey = new String(chars).intern();
	}

	public ResourceSourceTableColumn() {
		super(new WebsiteAuditorStringKey(foundInKey), DetailsColumnName.FOUND_IN.name());
	}

	public Class<ResourceSource> getColumnClass() {
		return ResourceSource.class;
	}

	@Override
	public ResourceSource getValueAt(ToPageData toPageData) {
		// The source is returned as the row holds it, with no null check, so a null source reaches
		// compare and toString as null.
		return toPageData.getResourceSource();
	}

	@Override
	public int compare(ResourceSource o1, ResourceSource o2) {
		return ResourceSourceUtil.compare(o1, o2);
	}

	@Override
	protected String toString(ResourceSource resourceSource) {
		return TagTableCellRenderer.format(resourceSource);
	}
}
