/*
 * Supplies the rows of the page and resource tables in a widget, each list built for the given
 * table view context.
 */
package com.calnobex.sitescan.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;

import java.util.List;

public interface IWATableWidgetService {

	List<IPageWidgetView> getPages(WidgetTableViewContext context);

	List<IResourceWidgetView> getResources(WidgetTableViewContext context);
}
