/*
 * Table column for a row's anchor or alt text. The cell value is the page container itself.
 * Sorting compares the text of each container's link resource source. Display text comes from an
 * injected function when one is given. Null containers and null sources sort before non-null ones,
 * so rows without a link source come first in ascending order.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.util.Util;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

@SuppressWarnings("unchecked")
public class AnchorOrAltTextColumn extends CustomizableTableColumn<PageContainer<LinkResourceSource>, PageContainer> {
	private static final String anchorKey;

	static {
		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {119, 117, 117, 83, 97, 78, 92};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 60 ^ keys[index % 7];
			index++;
		}
		anchorKey = new String(chars).intern();
	}

	/**
	 * Optional formatter for the cell text; when it is null, toString falls back to the superclass
	 * rendering of the container.
	 */
	private Function<PageContainer, String> textFunction;

	public AnchorOrAltTextColumn(Function<PageContainer, String> textFunction) {
		super(new WebsiteAuditorStringKey(anchorKey), DetailsColumnName.ANCHOR_TEXT.name());
		this.textFunction = textFunction;
	}

	public Class<PageContainer> getColumnClass() {
		return PageContainer.class;
	}

	@Override
	public PageContainer getValueAt(PageContainer<LinkResourceSource> o) {
		return o;
	}

	@Override
	public int compare(PageContainer o1, PageContainer o2) {
		if (o1 == null && o2 == null) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}

		// The casts assume every container in this column carries a LinkResourceSource; any other
		// source type throws ClassCastException here.
		LinkResourceSource r1 = (LinkResourceSource) o1.getResourceSource();
		LinkResourceSource r2 = (LinkResourceSource) o2.getResourceSource();
		if (r1 == null && r2 == null) {
			return 0;
		}
		if (r1 == null) {
			return -1;
		}
		if (r2 == null) {
			return 1;
		}


		// Only the texts are compared: sources with texts a and b are ordered by Util.compare on
		// those two strings, whatever else the sources hold.
		return Util.compare(r1.getText(), r2.getText());
	}

	@Override
	protected String toString(PageContainer o) {
		return textFunction == null ? super.toString(o) : textFunction.apply(o);
	}
}
