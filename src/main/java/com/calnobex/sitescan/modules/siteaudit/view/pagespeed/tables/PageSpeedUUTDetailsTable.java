/*
 * Shows the wasted-time items of a page-speed result in a table: one column for the page, one for
 * the item's URL or text, and one for the potential time saving in milliseconds. A single
 * URL-update editor is built in the constructor and shared by the page column's clickable renderer
 * and its editor, and setConsumer later passes a row consumer to that editor. The table serves as
 * its own export source, and getData wraps it for the SIMPLE type.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.item.WastedTimeItem;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.PageUrlTableDetailsColumn;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class PageSpeedUUTDetailsTable extends CustomizableTable<PageSpeedDetails<WastedTimeItem>> implements ExportDataProvider<TableDetailsExportType> {

	/**
	 * The one editor that both the page column's renderer and its editor use; it is assigned in
	 * the constructor because the field is final.
	 */
	private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<WastedTimeItem>> urlEditor;

	public PageSpeedUUTDetailsTable(Controller controller) {
		super(new CustomizibleTableModel());
		setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
		setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());
		urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);
		// Wraps a renderer that is tied to urlEditor, so the editor must already be assigned at
		// this point.
		AppearingMultiClickableTableCellRenderer renderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);
		addColumn(new PageUrlTableDetailsColumn(controller, "5BGr253_t9m42mSNRn3ndLdIAaDqK"), new UpgradePagesTableCellEditorAndRenderer(controller, renderer, urlEditor));
		PageSpeedTableDetailsUtil.addTypedUrlOrTextColumn(this, (PageSpeedDetails<WastedTimeItem> p) -> p.getDetails().getUrl(), (PageSpeedDetails<WastedTimeItem> p) -> p.getDetails().getUrlText());
		// The savings column reads getWastedMs from the wasted-time item inside each row.
		PageSpeedTableDetailsUtil.addPotentialSavingsTimeColumn(this, (PageSpeedDetails<WastedTimeItem> p) -> p.getDetails().getWastedMs());
	}

	@Override
	public List<TableDetailsExportType> getTypes() {
		// SIMPLE is the only type listed, matching the one case that getData handles.
		return Arrays.asList(TableDetailsExportType.SIMPLE);
	}

	@Override
	public ExportData getData(TableDetailsExportType type) {
		switch (type) {
			case SIMPLE:
				return new CustomizableTableExportData(this);
		}
		// Any type other than SIMPLE ends here, and the message gets the type's name appended.
		throw new IllegalArgumentException("6QYpsxmxsCsK" + type);
	}

	public void setConsumer(Consumer<PageSpeedDetails<WastedTimeItem>> consumer) {
		// With assertions disabled this check is skipped, and a null consumer is handed to the
		// editor.
		assert consumer != null;
		urlEditor.setConsumer(consumer);
	}
}
