/*
 * URL column for page containers that turns each container into a Pair through PairUrlStringUtil
 * for both sorting and display. The exported string is replaced by a license description for trial
 * resources. The class implements LicenseStubProvider to produce that description, using a
 * LicenseTypeProvider looked up through the ProviderFinder given at construction.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.Pair;
import com.calnobex.crawler.util.PairUrlStringUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceUrlColumn extends CustomizableTableColumn<PageContainer, Pair> implements LicenseStubProvider {

	/**
	 * Queried on every convertToString call for the LicenseTypeProvider, so it must be non-null.
	 */
	private final ProviderFinder providerFinder;

	public ResourceUrlColumn(ProviderFinder providerFinder, String key) {
		super(new WebsiteAuditorStringKey(key), DetailsColumnName.RECOURSE_URL.name(), ColumnType.URL);
		this.providerFinder = providerFinder;
		if (WebsiteAuditorStringKey.getCachedString() != null) {
			StatusColumn.setCachedStrings(new String[1]);
		}
	}

	public Class<Pair> getColumnClass() {
		return Pair.class;
	}

	@Override
	public Pair getValueAt(PageContainer value) {
		return PairUrlStringUtil.containerToPair(value);
	}

	@Override
	public int compare(Pair o1, Pair o2) {
		return PairUrlStringUtil.compare(o1, o2);
	}

	@Override
	public boolean isCellEditable(PageContainer value) {
		// A cell is editable when the container has a resource or a URL; value must be non-null
		// here, unlike in convertToString, which checks it.
		return value.getResource() != null || value.getUrl() != null;
	}

	@Override
	public String convertToString(PageContainer value) {
		// The provider is fetched before the trial check, so the lookup happens for every row, not
		// only trial ones.
		LicenseTypeProvider ltp = providerFinder.getNotNullProvider(LicenseTypeProvider.class);
		// Trial resources hide the URL text, and the license description is returned instead of
		// the pair's string.
		if (value != null && value.getResource() != null && value.getResource().isTrial()) {
			return getLicenseDescription(ltp);
		}
		return super.convertToString(value);
	}

	@Override
	protected String toString(Pair pair) {
		return PairUrlStringUtil.TO_STRING.apply(pair);
	}
}
