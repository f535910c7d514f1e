/*
 * Calculated column of the to-page export table that shows each row's target URL in Unicode form.
 * Sorting works on whole records through compareRecord. compare on cell values returns 0 for every
 * pair, so comparing cells alone treats them all as equal. Trial rows export the licence
 * description from the provider found through the ProviderFinder instead of the URL.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.export;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageExportData;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceUrlToExportColumn extends CalculatedTableColumn<ToPageExportData, String> implements LicenseStubProvider {

	private final ProviderFinder providerFinder;
	private static final String titleKey;

	static {
		// Computes titleKey once at class load by transforming the characters of a literal in
		// place, each keyed by its position modulo 7, and interns the result.
		char[] charArray = "".toCharArray();
		int n = charArray.length;
		int n2 = 0;
		char[] cArray = charArray;
		int n4 = 80;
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
						n3 = 105;
						break;
					}
					case 1: {
						n3 = 70;
						break;
					}
					case 2: {
						n3 = 41;
						break;
					}
					case 3: {
						n3 = 3;
						break;
					}
					case 4: {
						n3 = 96;
						break;
					}
					case 5: {
						n3 = 87;
						break;
					}
					default: {
						n3 = 45;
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

	public ResourceUrlToExportColumn(ProviderFinder providerFinder) {
		super(new WebsiteAuditorStringKey(titleKey), DetailsColumnName.ADDITIONAL_EXPORT_URL.name());
		this.providerFinder = providerFinder;
	}

	public Class<String> getColumnClass() {
		return String.class;
	}

	@Override
	public String getValueAt(ToPageExportData data) {
		// A row with a null target URL throws NullPointerException here.
		return data.getTargetUrl().toUnicodeString();
	}

	@Override
	public int compareRecord(ToPageExportData data1, ToPageExportData data2) {
		// Order is source page, then target URL, then link kind and text. If exactly one row is a
		// link, it sorts after the other: isLink1 alone gives 1, isLink2 alone gives -1. Two
		// non-link rows with equal pages and URLs stay at 0.
		int compare = Util.compare(data1.getFromPage(), data2.getFromPage());
		if (compare == 0) {
			compare = data1.getTargetUrl().compareTo(data2.getTargetUrl());
		}
		if (compare == 0) {
			// Both rows must have a resource source at this point, or the call throws.
			boolean isLink1 = data1.getResourceSource().getResourceSourceType().isLinkType();
			boolean isLink2 = data2.getResourceSource().getResourceSourceType().isLinkType();

			if (isLink1 && isLink2) {
				// When both rows are links, the anchor text decides and the result is returned
				// directly.
				return Util.compare(((LinkResourceSource) data1.getResourceSource()).getText(), ((LinkResourceSource) data2.getResourceSource()).getText());
			} else {
				if (isLink1) {
					compare = 1;
				}
				if (isLink2) {
					compare = -1;
				}
			}
		}

		return compare;
	}

	@Override
	public String convertToString(ToPageExportData data) {
		LicenseTypeProvider notNullProvider = (LicenseTypeProvider) providerFinder.getNotNullProvider(LicenseTypeProvider.class);
		if (data != null && data.isTrial()) {
			return getLicenseDescription(notNullProvider);
		}
		return super.convertToString(data);
	}

	@Override
	public int compare(String object1, String object2) {
		// Always 0, so ordering depends on compareRecord.
		return 0;
	}
}
