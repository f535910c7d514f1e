/*
 * Presents the script items of a page-speed result as table rows, with columns for the page, the
 * script's URL or text, CPU time spent, script evaluation time and script parse time. The
 * constructor first registers the URL renderer and editor, then builds one URL-update editor that
 * is shared by the page column's clickable renderer and its editor. After that it adds the columns
 * one after another. setConsumer forwards a row consumer to that shared editor, and the export
 * methods offer the table itself under the SIMPLE type only.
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
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.item.ScriptItem;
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
import java.util.function.Supplier;

public class PageSpeedUUTSCDetailsTable extends CustomizableTable<PageSpeedDetails<ScriptItem>> implements ExportDataProvider<TableDetailsExportType> {

	/**
	 * Shared between the page column's renderer and its editor; setConsumer changes the consumer
	 * on this instance after the table has been built.
	 */
	private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<ScriptItem>> urlEditor;

	public PageSpeedUUTSCDetailsTable(Controller controller, Supplier<PageSpeedDevice> device) {
		super(new CustomizibleTableModel());
		// Registers the same renderer class as default editor and default renderer for UnicodeURL
		// values, so cells of that type display and edit in the same way.
		setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
		setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());
		urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);
		// The clickable renderer is built from urlEditor, which therefore has to be created on the
		// line above.
		AppearingMultiClickableTableCellRenderer renderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);
		addColumn(new PageUrlTableDetailsColumn(controller, "8xbI>%r&2eb?%q^kk&vt(9cc:6VF++?"), new UpgradePagesTableCellEditorAndRenderer(controller, renderer, urlEditor));
		PageSpeedTableDetailsUtil.addTypedUrlOrTextColumn(this, (PageSpeedDetails<ScriptItem> p) -> p.getDetails().getUrl(), (PageSpeedDetails<ScriptItem> p) -> p.getDetails().getUrlText());
		// The three timing columns each take their value from the script item inside the row: time
		// spent, evaluation time and parse time.
		PageSpeedTableDetailsUtil.addCPUTimeSpendColumn(this, (PageSpeedDetails<ScriptItem> p) -> p.getDetails().getTimeSpend());
		PageSpeedTableDetailsUtil.addScriptEvalColumn(this, (PageSpeedDetails<ScriptItem> p) -> p.getDetails().getScriptEval());
		PageSpeedTableDetailsUtil.addScriptParseColumn(this, (PageSpeedDetails<ScriptItem> p) -> p.getDetails().getScriptParse());
	}

	@Override
	public List<TableDetailsExportType> getTypes() {
		return Arrays.asList(TableDetailsExportType.SIMPLE);
	}

	@Override
	public ExportData getData(TableDetailsExportType type) {
		switch (type) {
			case SIMPLE:
				// The export data wraps this table instance and does not copy it here.
				return new CustomizableTableExportData(this);
		}
		// Every constant except SIMPLE falls through to this throw, whose message ends with the
		// type name.
		throw new IllegalArgumentException("6Uxx<2~,2*V$" + type);
	}

	public void setConsumer(Consumer<PageSpeedDetails<ScriptItem>> consumer) {
		// Enforced only when the JVM runs with assertions on; otherwise a null consumer reaches
		// the editor.
		assert consumer != null;
		urlEditor.setConsumer(consumer);
	}
}
