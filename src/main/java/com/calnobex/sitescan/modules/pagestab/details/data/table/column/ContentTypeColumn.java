/*
 * Table column showing the content type string of each page container's resource, with rows sorted
 * by that string through Util.compare.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ContentTypeColumn extends CustomizableTableColumn<PageContainer, String> {

	private static final String contentTypeKey;

	static {
		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {38, 114, 79, 2, 28, 63, 114};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 59 ^ keys[index % 7];
			index++;
		}
		// The interned key is wrapped in a WebsiteAuditorStringKey and passed to the superclass
		// constructor along with the CONTENT_TYPE column name.
		contentTypeKey = new String(chars).intern();
	}

	public ContentTypeColumn() {
		super(new WebsiteAuditorStringKey(contentTypeKey), DetailsColumnName.CONTENT_TYPE.name());
	}

	public Class<String> getColumnClass() {
		return String.class;
	}

	@Override
	public String getValueAt(PageContainer pageContainer) {
		// A container without a resource yields a null cell value, and that null goes unchanged to
		// Util.compare when rows are sorted.
		IResource resource = pageContainer.getResource();
		return resource != null ? resource.getContentType() : null;
	}

	@Override
	public int compare(String o1, String o2) {
		return Util.compare(o1, o2);
	}
}
