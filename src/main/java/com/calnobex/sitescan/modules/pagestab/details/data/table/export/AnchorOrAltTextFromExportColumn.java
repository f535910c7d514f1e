/*
 * Export table column for the anchor or alt text of a from-page link row. Each FromPageExportData
 * row yields its PageContainer. Rows are ordered by the text of the container's link resource
 * source, and the cell text comes from an injected function when one is given. The title key is
 * computed once in a static block, and the column id is the ANCHOR_TEXT name from
 * DetailsColumnName.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.export;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.util.Util;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.FromPageExportData;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

public class AnchorOrAltTextFromExportColumn extends CustomizableTableColumn<FromPageExportData, PageContainer> {

	private Function<PageContainer, String> textFunction;
	private static final String titleKey;

	static {
		// Computes titleKey once at class load by transforming the characters of a literal in
		// place, each keyed by its position modulo 7, then interns the result so all instances
		// share one string.
		char[] charArray = "".toCharArray();
		int n = charArray.length;
		int n2 = 0;
		char[] cArray = charArray;
		int n4 = 99;
		int n5 = n == 1 ? 0 : 1;
		while (true) {
			if (n5 == 0) {
				int n6 = n4;
				charArray = cArray;
				int n7 = n2;
				while (true) {
					char[] cArray2 = charArray;
					int n8 = n7;
					char c = charArray[n7];
					int n3;
					switch (n2 % 7) {
					case 0: {
						n3 = 122;
						break;
					}
					case 1: {
						n3 = 19;
						break;
					}
					case 2: {
						n3 = 74;
						break;
					}
					case 3: {
						n3 = 3;
						break;
					}
					case 4: {
						n3 = 95;
						break;
					}
					case 5: {
						n3 = 102;
						break;
					}
					default: {
						n3 = 51;
					}
					}
					cArray2[n8] = (char) (c ^ (n6 ^ n3));
					++n2;
					if (n4 != 0) {
						break;
					}
					n6 = n4;
					charArray = cArray;
					n7 = n4;
				}
				n5 = 1;
				continue;
			}
			if (n <= n2) {
				break;
			}
			n5 = 0;
		}
		titleKey = new String(cArray).intern();
	}

	/**
	 * textFunction may be null; toString then falls back to the superclass formatting.
	 */
	public AnchorOrAltTextFromExportColumn(Function<PageContainer, String> textFunction) {
		super(new WebsiteAuditorStringKey(titleKey), DetailsColumnName.ANCHOR_TEXT.name());
		this.textFunction = textFunction;
	}

	public Class<PageContainer> getColumnClass() {
		return PageContainer.class;
	}

	@Override
	public PageContainer getValueAt(FromPageExportData data) {
		return data.getContainer();
	}

	/**
	 * Null containers sort first, then containers without a resource source, and the rest compare
	 * by link text through Util.compare. For example (null, c) gives -1, (c, null) gives 1 and
	 * (null, null) gives 0.
	 */
	@Override
	public int compare(PageContainer container, PageContainer container1) {
		if (container == null && container1 == null) {
			return 0;
		} else if (container == null) {
			return -1;
		} else if (container1 == null) {
			return 1;
		}

		// The cast requires a LinkResourceSource; any other source type throws ClassCastException
		// here.
		LinkResourceSource resourceSource = (LinkResourceSource) container.getResourceSource();
		LinkResourceSource resourceSource2 = (LinkResourceSource) container1.getResourceSource();
		if (resourceSource == null && resourceSource2 == null) {
			return 0;
		} else if (resourceSource == null) {
			return -1;
		} else if (resourceSource2 == null) {
			return 1;
		}

		return Util.compare(resourceSource.getText(), resourceSource2.getText());
	}

	/**
	 * Cell and export text. compare above does not use textFunction, so the sort order can differ
	 * from the order of the shown text.
	 */
	@Override
	protected String toString(PageContainer object) {
		return textFunction == null ? super.toString(object) : textFunction.apply(object);
	}
}
