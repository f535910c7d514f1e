/*
 * Builds the details part of a site audit factor for a preview, without audit data. The
 * constructor gives the part an empty resources result with ERROR status, and
 * ImitativeDetailsHelper supplies the header text, the text keys and the factor name and key.
 * applyDetailsLimit builds a three-column table (URL, HTTP status code, found on pages) over the
 * row numbers 1 and 2 and appends its HTML to the inherited output buffer.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.ImitativeDetailsHelper;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.HttpStatusCodeRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;

public class ImitativeSiteAuditPartBuilder extends SiteAuditWidgetPartBuilder<ImitativeSiteAuditPartBuilder, AuditResult> {

	public ImitativeSiteAuditPartBuilder(ResourceProvider resourceProvider, DataFormatter formatter, SiteAuditDetailsWidgetSettings settings) {
		// The parent gets no result, so the collaborators are set through setters, and the result
		// is set last.
		super(null);
		setResourceProvider(resourceProvider);
		setFormatter(formatter);
		setSettings(settings);
		// fetchResult reads no field of this class, so it gives the same result when called from
		// the constructor.
		setResult(fetchResult());
	}

	@Override
	protected AuditResult fetchResult() {
		// ERROR status together with an empty resource list.
		return new ResourcesAuditResult(AuditStatusType.ERROR, Collections.emptyList());
	}

	@Override
	protected HeaderTextBuilder<AuditResult> createHeaderTextBuilder() {
		return ImitativeDetailsHelper.<AuditResult>formImitativeGrayTextBuilder();
	}

	@Override
	protected void applyDetailsLimit(int maxRows) {
		// maxRows is passed on to the table so it can cap the rows.
		HTMLTable table = createImitativeTable(maxRows);
		int checkFlag = SiteAuditWidgetPartBuilder.getCheckState();
		// output is the buffer inherited from the parent builder.
		output.append(table.generateHTML(new PartWidgetHTMLTableVisitor()));
		// bumps the shared counter while the check flag is set
		if (checkFlag != 0) {
			int counter = WebsiteAuditorStringKey.getCallCounter();
			counter++;
			WebsiteAuditorStringKey.setCallCounter(counter);
		}
	}

	private HTMLTable createImitativeTable(int maxRows) {
		HTMLTable table = new HTMLTable();
		table.addColumn(new DefaultTableColumn(getFormatter(), SiteAuditWidgetColumn.PAGE_URL, ImitativeDetailsHelper.IMITATIVE_URL_EXTRACTOR, null, new URLColumnRenderer(), null));
		// The status column is built on its own and then given double width when it is added.
		DefaultTableColumn httpStatusCodeColumn = new DefaultTableColumn(getFormatter(), SiteAuditWidgetColumn.HTTP_STATUS_CODE, ImitativeDetailsHelper.IMITATIVE_INTEGER_EXTRACTOR, null, new HttpStatusCodeRenderer(getFormatter()), null);
		table.addColumn(httpStatusCodeColumn.setSize(IHTMLColumn.Size.X2));
		// Like the status column, found-on-pages is double width; it has no renderer, so its
		// values are shown as the column formats them.
		table.addColumn(new DefaultTableColumn(getFormatter(), SiteAuditWidgetColumn.FOUND_ON_PAGES, ImitativeDetailsHelper.IMITATIVE_INTEGER_EXTRACTOR, null, null, null).setSize(IHTMLColumn.Size.X2));
		// The row numbers 1 and 2 are passed through Util.subList with maxRows before they become
		// the table data.
		table.setData(Util.subList(Arrays.asList(1, 2), maxRows));
		// applyView fixes which columns are shown and their order: the three added above.
		table.applyView(Arrays.asList(SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.HTTP_STATUS_CODE, SiteAuditWidgetColumn.FOUND_ON_PAGES));
		return table;
	}

	@Override
	public String getFactorTypeName() {
		return ImitativeDetailsHelper.getImitativeFactorTypeName();
	}

	@Override
	public String getFactorTypeKey() {
		return ImitativeDetailsHelper.getImitativeFactorTypeKey();
	}

	@Override
	protected String formatKey(String parentSection, String key) {
		// Section keys are formed by the helper from the parent section and the key.
		return ImitativeDetailsHelper.formTextKey(parentSection, key);
	}

}
