/*
 * Column whose cell value is each page container's ResourceSource, displayed through
 * TagTableCellRenderer.format and ordered through ResourceSourceUtil.compare.
 * ResourceSourceTableColumn shares both helpers, so the same source looks and sorts alike in the
 * page table and the ToPageData table.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class TagColumn extends CustomizableTableColumn<PageContainer, ResourceSource> {

	private static final String tagKey;

	static {
		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {47, 95, 32, 32, 114, 32, 13};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 126 ^ keys[index % 7];
			index++;
		}
		// The interned key is wrapped in a WebsiteAuditorStringKey and passed to the superclass
		// constructor with the TAG column name.
		tagKey = new String(chars).intern();
	}

	public TagColumn() {
		super(new WebsiteAuditorStringKey(tagKey), DetailsColumnName.TAG.name());
	}

	public Class<ResourceSource> getColumnClass() {
		return ResourceSource.class;
	}

	@Override
	public ResourceSource getValueAt(PageContainer pageContainer) {
		// There is no null handling here: a null source is passed as it is to the formatter and
		// the comparator.
		return pageContainer.getResourceSource();
	}

	@Override
	protected String toString(ResourceSource resourceSource) {
		return TagTableCellRenderer.format(resourceSource);
	}

	@Override
	public int compare(ResourceSource o1, ResourceSource o2) {
		return ResourceSourceUtil.compare(o1, o2);
	}
}
