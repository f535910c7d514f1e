/*
 * Builds the details part of a site audit factor for a preview, without real audit data. The
 * constructor gives the part an empty pages result with ERROR status, and ImitativeDetailsHelper
 * supplies the gray text, the text keys and the factor name and key. buildTable writes a table
 * with three columns (page URL, HTTP status code, internal links to the page) over two integer
 * rows, filling the cells through the helper's extractors, and appends its HTML to the inherited
 * html buffer. The part never reports warnings.
 */
package com.calnobex.sitescan.report.util.details;

import com.calnobex.auditcommon.report.util.GrayTextBuilder;
import com.calnobex.auditcommon.report.util.ImitativeDetailsHelper;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.sitescan.report.widget.renderer.HttpStatusCodeRenderer;
import com.calnobex.sitescan.report.widget.renderer.PageUrlRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImitativeSiteAuditPartBuilder extends SiteAuditWidgetPartBuilder<ImitativeSiteAuditPartBuilder, AuditResult> {

	public ImitativeSiteAuditPartBuilder(ResourceProvider resourceProvider, DataFormatter formatter, SiteAuditDetailsWidgetSettings settings) {
		// The parent gets no result, so the resource provider, formatter and settings are set
		// through setters afterwards, before the result.
		super(null);
		this.setResourceProvider(resourceProvider);
		this.setFormatter(formatter);
		this.setSettings(settings);
		// createEmptyResult reads no field of this class, so calling it from the constructor gives
		// the same result as calling it later.
		this.setResult(this.createEmptyResult());
	}

	@Override
	protected AuditResult createEmptyResult() {
		// ERROR status together with an empty page list, so the part has a status to show but no
		// pages behind it.
		return new PagesAuditResult(AuditStatusType.ERROR, Collections.emptyList());
	}

	@Override
	protected GrayTextBuilder<AuditResult> createGrayTextBuilder() {
		return ImitativeDetailsHelper.formImitativeGrayTextBuilder();
	}

	@Override
	protected String formKey(String objectKey, String actionKey) {
		return ImitativeDetailsHelper.formTextKey(objectKey, actionKey);
	}

	@Override
	protected void buildTable() {
		boolean earlyExit = SiteAuditWidgetPartBuilder.earlyExit;
		// Each row is just an Integer; the imitative extractors turn that number into the URL and
		// number shown in each cell.
		HTMLTable htmlTable = new HTMLTable<Integer>();
		htmlTable.addColumn(new DefaultTableColumn(this.getTableResources(), SiteAuditWidgetColumn.PAGE_URL, ImitativeDetailsHelper.IMITATIVE_URL_EXTRACTOR, null, new PageUrlRenderer(this.getTableResources()), null));
		// The status code column is double width and left-aligned; the links column that follows
		// is double width and right-aligned, as numbers usually are.
		htmlTable.addColumn((new DefaultTableColumn(this.getTableResources(), SiteAuditWidgetColumn.HTTP_STATUS_CODE, ImitativeDetailsHelper.IMITATIVE_INTEGER_EXTRACTOR, null, new HttpStatusCodeRenderer(this.getTableResources()), null)).setSize(IHTMLColumn.Size.X2).setAlign(IHTMLColumn.Align.LEFT));
		htmlTable.addColumn((new DefaultTableColumn(this.getTableResources(), SiteAuditWidgetColumn.INT_LINKS_TO_PAGE, ImitativeDetailsHelper.IMITATIVE_INTEGER_EXTRACTOR, null, null, null)).setSize(IHTMLColumn.Size.X2).setAlign(IHTMLColumn.Align.RIGHT));
		// Two rows, 1 and 2, so the preview shows a table of two lines.
		htmlTable.setData(Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2)}));
		// applyView fixes which columns are shown and their order: the same three, in the order
		// they were added.
		htmlTable.applyView(Arrays.asList(new SiteAuditWidgetColumn[]{SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.HTTP_STATUS_CODE, SiteAuditWidgetColumn.INT_LINKS_TO_PAGE}));
		// html is the buffer inherited from the parent builder; the visitor turns the table model
		// into markup.
		this.html.append(htmlTable.generateHTML(new PartWidgetHTMLTableVisitor()));
		if (earlyExit) {
			++WebsiteAuditorStringKey.hitCount;
		}

	}

	@Override
	protected List<String> getWarnings() {
		// A preview has no real result behind it, so there is nothing to warn about.
		return Collections.emptyList();
	}

	@Override
	public String getFactorTypeName() {
		// Name and key both come from the helper, so the preview is not tied to any real factor
		// type.
		return ImitativeDetailsHelper.getImitativeFactorTypeName();
	}

	@Override
	public String getFactorTypeKey() {
		return ImitativeDetailsHelper.getImitativeFactorTypeKey();
	}
}
