/*
 * Resource URL column of the from-page export table. Each row yields a URL/string pair built from
 * its PageContainer by PairUrlStringUtil, which also compares and formats the pairs. For trial
 * rows, the exported text is replaced by the licence description taken from the
 * LicenseTypeProvider found through the ProviderFinder.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.export;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.Pair;
import com.calnobex.crawler.util.PairUrlStringUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.FromPageExportData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceUrlFromExportColumn extends CustomizableTableColumn<FromPageExportData, Pair> implements LicenseStubProvider {

	private final ProviderFinder providerFinder;

	/**
	 * s is the title key, and the column is typed as URL. When the check flag is non-zero,
	 * construction resets StatusFromExportColumn's shared key array to four empty slots.
	 */
	public ResourceUrlFromExportColumn(ProviderFinder providerFinder, String s) {
		super(new WebsiteAuditorStringKey(s), DetailsColumnName.RECOURSE_URL.name(), ColumnType.URL);
		this.providerFinder = providerFinder;
		if (WebsiteAuditorStringKey.getCheckFlag() != 0) {
			StatusFromExportColumn.setKeys(new WebsiteAuditorStringKey[4]);
		}
	}

	public Class<Pair> getColumnClass() {
		return Pair.class;
	}

	@Override
	public Pair getValueAt(FromPageExportData data) {
		return PairUrlStringUtil.containerToPair(data.getContainer());
	}

	@Override
	public int compare(Pair object1, Pair object2) {
		return PairUrlStringUtil.compare(object1, object2);
	}

	@Override
	public boolean isCellEditable(FromPageExportData data) {
		// Only rows whose container has a target URL are editable.
		return data.getTargetUrl() != null;
	}

	@Override
	public String convertToString(FromPageExportData data) {
		// The licence provider is fetched on every call, even for non-trial rows; a null row skips
		// the trial test and goes to the superclass.
		LicenseTypeProvider notNullProvider = (LicenseTypeProvider) providerFinder.getNotNullProvider(LicenseTypeProvider.class);
		if (data != null && data.isTrial()) {
			return getLicenseDescription(notNullProvider);
		}
		return super.convertToString(data);
	}

	@Override
	protected String toString(Pair object1) {
		return PairUrlStringUtil.TO_STRING.apply(object1);
	}
}
