/*
 * Supplies the page export template panel with its template list, exporter and records, all
 * reached through the application controller. The template list comes from the application
 * parameters and the exporter from the site scan controller, both by casting to the
 * WebsiteAuditor-specific types. The selected, in-table and in-project record queries all resolve
 * to one list: the total keywords of the first analysed page in the current project, with the
 * controller's fake project consulted when nothing has been analysed. A parse failure while
 * reading the keywords is logged and turns into a null result rather than an exception.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.modules.export.controllers.SelectExportTemplateListPanelController;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.util.List;

import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as the template selection panel controller and as the record source the export uses,
 * so the panel and the exporter see the same keyword list.
 */
public class PageExportTemplatesPanelController extends SelectExportTemplateListPanelController
		implements ExportSupportedInfoProvider<HTMLPageKeywordInfo>, RecordListPanelInfoProvider<HTMLPageKeywordInfo> {
	private static final Logger logger = LoggerFactory.getLogger(PageExportTemplatesPanelController.class);

	/**
	 * Throws ClassCastException if the controller's parameters are not
	 * WebsiteAuditorApplicationParameters.
	 */
	@Override
	public ExportTemplatesList getExportTemplatesList() {
		return ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters())
				.getPageExportTemplatesList();
	}

	/**
	 * Relies on the application controller being a SiteScanApplicationController; any other
	 * controller type fails the cast.
	 */
	@Override
	public Exporter<HTMLPageKeywordInfo> getExporter() {
		return ((SiteScanApplicationController) getApplicationController()).getPageExporter();
	}

	/**
	 * Selection is not tracked here, so an export of "selected" records covers the same full list
	 * as an export of the whole project.
	 */
	@Override
	public List<HTMLPageKeywordInfo> getSelectedRecords(boolean isEncoded) {
		return getAllInProject(isEncoded);
	}

	/**
	 * The table shows the same keyword list as the project, so this simply delegates.
	 */
	@Override
	public List<HTMLPageKeywordInfo> getAllInTable(boolean isEncoded) {
		return getAllInProject(isEncoded);
	}

	/**
	 * Exports the keyword rows of a single page, not of every page: only index 0 of the analysed
	 * list is read, so with three analysed pages only the first one's keywords are returned.
	 */
	@Override
	public List<HTMLPageKeywordInfo> getAllInProject(boolean isEncoded) {

		WebsiteAuditorPage page;

		List<WebsiteAuditorPage> analysedWebsiteAuditorPages = ((WebsiteAuditorProject) ((SiteScanApplicationController) getApplicationController())
				.getProject()).getWebsiteAuditorPageList().getAnalysedWebsiteAuditorPages();

		// With no analysed pages the real project has nothing to read, so the first page of the
		// controller's fake project is taken instead.
		if (analysedWebsiteAuditorPages.isEmpty()) {
			page = (WebsiteAuditorPage) ((WebsiteAuditorProject) ((SiteScanApplicationController) getApplicationController())
					.getFakeProject()).getWebsiteAuditorPageList().get(0);
			if (useAnalysedFallback) {
				page = analysedWebsiteAuditorPages.get(0);
			}
		} else {
			page = analysedWebsiteAuditorPages.get(0);
		}
		// getTotalKeywords may parse the page, which is why ParserException has to be handled
		// here.
		try {
			return page.getPageData().getTotalKeywords();
		} catch (ParserException e) {
			// The error is logged with an empty message and the method falls through to return
			// null, so callers must handle a null list.
			logger.error("", e);
		}
		return null;
	}

	public static boolean useAnalysedFallback;
}
