/*
 * Defines the resources widget table columns. Each column pairs an IResourceWidgetView getter with
 * an optional comparator and renderer, and is registered through the inherited addFunctionColumn.
 * The constructor sets a URL-based extra comparator and then registers every column. initColumns
 * reads the inherited formatter field, so it can only run after super has received the formatter.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.auditcommon.report.widget.renderer.StringByteSizeRenderer;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.commons.application.modules.widget.widget.renderers.HttpStatusCodeRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.NotesRenderer;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.sitescan.report.service.to.WidgetViewConstants;
import com.calnobex.sitescan.report.settings.ResourcesWidgetSettings;
import com.calnobex.sitescan.report.widget.renderer.PageUrlWrapperRenderer;
import com.calnobex.sitescan.report.widget.renderer.RobotsRestrictionsRenderer;
import com.calnobex.sitescan.report.widget.renderer.tableview.DefaultTableViewColumnRenderer;
import com.calnobex.sitescan.util.RobotsComparator;
import com.calnobex.sitescan.util.sitemap.NaComparator;
import com.calnobex.sitescan.util.sitemap.StringComparator;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Date;
import java.util.function.Function;

public class ResourcesWidgetTableColumnMapper extends AbstractDefaultTableColumnMapper<IResourceWidgetView, ResourcesWidgetSettings.Column> {

	public ResourcesWidgetTableColumnMapper(DataFormatter formatter) {
		super(formatter, new DefaultTableViewColumnRenderer(formatter));
		// Extra comparator on the row URL: a row whose getUrl returns null on the left side would
		// throw from compareTo.
		setAdditionalComparator((o1, o2) -> o1.getUrl().compareTo(o2.getUrl()));
		initColumns();
		if (WebsiteAuditorStringKey.getCounter() != 0) {
			WAWidgetColumnCategory.setKeys(new String[4]);
		}
	}

	/**
	 * The casts give each method reference an explicit Function target type, which fixes the value
	 * type of its column.
	 */
	private void initColumns() {
		// The URL column renders the Unicode URL wrapper through the page URL renderer, gets no
		// comparator argument, and is double width.
		addFunctionColumn(ResourcesWidgetSettings.Column.RESOURCE_URL,
				(Function<IResourceWidgetView, UnicodeUrlWrapper>) IResourceWidgetView::getUrlWrapper,
				new PageUrlWrapperRenderer(formatter))
			.setSize(IHTMLColumn.Size.X2);
		// Content type sorts with a StringComparator built around the N/A string constant and
		// passes null as its renderer.
		addFunctionColumn(ResourcesWidgetSettings.Column.CONTENT_TYPE,
				(Function<IResourceWidgetView, String>) IResourceWidgetView::getContentType,
				new StringComparator(WidgetViewConstants.STRING_NA), null)
			.setSize(IHTMLColumn.Size.X2);
		// Status codes are ordered through StatusCodeConstants.compare rather than by plain
		// integer value, and are drawn by the HTTP status renderer.
		addFunctionColumn(ResourcesWidgetSettings.Column.HTTP_STATUS_CODE,
				(Function<IResourceWidgetView, Integer>) IResourceWidgetView::getHttpStatusCode, StatusCodeConstants::compare,
				new HttpStatusCodeRenderer(formatter)
		);
		// Robots results get their own comparator and the robots-restrictions renderer.
		addFunctionColumn(ResourcesWidgetSettings.Column.ROBOTS_RESTRICTIONS,
				(Function<IResourceWidgetView, RobotsResult>) IResourceWidgetView::getRobotsResult,
				new RobotsComparator(), new RobotsRestrictionsRenderer(formatter)
		);
		// The found-on-pages count passes a single null as its last argument.
		addFunctionColumn(ResourcesWidgetSettings.Column.FOUND_ON_PAGES,
				(Function<IResourceWidgetView, Integer>) IResourceWidgetView::getFoundOnPages, null);
		// The size value, a Long, is shown through the byte-size string renderer.
		addFunctionColumn(ResourcesWidgetSettings.Column.SIZE,
				(Function<IResourceWidgetView, Long>) IResourceWidgetView::getSize, new StringByteSizeRenderer(formatter));
		// Last-modified dates sort with an NaComparator keyed on the DATE_NA placeholder.
		// setSpecLast(false) is chained on it before it is handed over, and the renderer is null.
		addFunctionColumn(ResourcesWidgetSettings.Column.LAST_MODIFIED,
				(Function<IResourceWidgetView, Date>) IResourceWidgetView::getLastModified,
				new NaComparator(WidgetViewConstants.DATE_NA).setSpecLast(false), null);
		// The tags string renders through NotesRenderer and takes double width.
		addFunctionColumn(ResourcesWidgetSettings.Column.TAGS,
				(Function<IResourceWidgetView, String>) IResourceWidgetView::getTagsString, new NotesRenderer()).setSize(IHTMLColumn.Size.X2);
	}
}
