/*
 * Builds a detail table for duplicated JavaScript findings. Each row is a PageSpeed details entry
 * that shows the page URL, the script source and the potential size savings. As in the Core Web
 * Vitals table, one URL editor is shared by the URL column's editor and renderer, and setConsumer
 * routes its clicks. A small string table built at class load supplies the URL caption and the
 * export error prefix.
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
import com.calnobex.factors.data.googlepagespeed.item.SourceItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalWastedBytesItem;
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

public class PageSpeedDuplicatedJavaScriptDetailsTable extends CustomizableTable<PageSpeedDetails<SourceItem>> implements ExportDataProvider<TableDetailsExportType> {
	private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<TotalWastedBytesItem>> urlEditor;
	/**
	 * Slot 1 gives the URL column caption and slot 0 the prefix for unsupported export types.
	 */
	private static final String[] STRINGS;

	static {
		String[] strings = new String[2];
		decodeChunks("", 25, 87, strings, 0);
		STRINGS = strings;
	}

	// Splits the data into length-prefixed chunks and decodes each one into the target array
	private static int decodeChunks(String data, int firstLength, int key, String[] target, int count) {
		int length = firstLength;
		int position = -1;
		// Unlike the single-pass loop, this guard stops before reading when data is empty or fully
		// consumed, and then returns count unchanged.
		while (position + 1 < data.length()) {
			position++;
			target[count++] = decode(data.substring(position, position + length), key);
			position += length;
			if (position >= data.length()) {
				return count;
			}
			// Reads the next chunk's length from the character that follows the chunk just
			// decoded; the next chunk then starts one position later.
			length = data.charAt(position);
		}
		return count;
	}

	private static String decode(String chunk, int key) {
		int[] mask = {38, 92, 94, 29, 21, 49, 104};
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			// XORs each character with the key combined with a mask entry that repeats every seven
			// characters; applying the same step again reverses it.
			chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public PageSpeedDuplicatedJavaScriptDetailsTable(Controller controller, Supplier<PageSpeedDevice> deviceProvider) {
		super(new CustomizibleTableModel());

		this.setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
		this.setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());

		this.urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);
		final AppearingMultiClickableTableCellRenderer urlUpdateClickableTableCellRenderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);

		// Created after urlEditor, because both the wrapped renderer and the editor/renderer pair
		// need that same editor instance.
		addColumn(new PageUrlTableDetailsColumn(controller, STRINGS[1]), new UpgradePagesTableCellEditorAndRenderer(controller, urlUpdateClickableTableCellRenderer, urlEditor));

		// The cast assumes every row's details object is a SourceItem; a row holding any other
		// details type fails with ClassCastException when this column reads it.
		PageSpeedTableDetailsUtil.addSourceColumn(this, details -> ((SourceItem) details.getDetails()).getSource());
		// The savings column shows getTotalBytes of the same SourceItem, so it has the same cast
		// precondition as the source column.
		PageSpeedTableDetailsUtil.addPotentialSavingsSizeColumn(this, details -> ((SourceItem) details.getDetails()).getTotalBytes());
	}

	@Override
	public List<TableDetailsExportType> getTypes() {
		return Arrays.asList(TableDetailsExportType.SIMPLE);
	}

	@Override
	public ExportData getData(TableDetailsExportType type) {
		switch (type) {
			case SIMPLE:
				return new CustomizableTableExportData(this);
			default:
				// Only SIMPLE is handled; every other type throws, with its name appended to the
				// prefix.
				throw new IllegalArgumentException(STRINGS[0] + type);
		}
	}

	public void setConsumer(Consumer<PageSpeedDetails<TotalWastedBytesItem>> consumer) {
		assert consumer != null;
		// The consumer is stored on the shared editor, so it receives the rows whose URL cells are
		// clicked in either the editor or the renderer.
		urlEditor.setConsumer(consumer);
	}

}
