/*
 * Builds a table of audit pages showing Core Web Vitals. Its columns are a clickable page URL, a
 * status cell, three CrUX percentile columns (largest contentful paint, first input delay and
 * cumulative layout shift), and total size and time savings. The constructor creates one URL
 * editor and uses it in both the editor and the renderer of the URL column, and setConsumer later
 * gives that same editor its page callback. A string table, filled once when the class loads,
 * supplies the column captions and the export error text.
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
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.PageSpeedColumnKey;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.column.PgSpdAuditRatingColumnBuilder;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdCrUXRatingCumulativeRenderer;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdCrUXRatingMilSecRenderer;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdCrUXRatingSecRenderer;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdRatingKiloRenderer;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdRatingSecRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.CWVTableColumn;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.PageUrlTableColumn;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.renderers.CWVStatusTableCellRenderer;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PageSpeedCoreWebVitalsDetailsTable extends CustomizableTable<WebsiteAuditorPage> implements ExportDataProvider<TableDetailsExportType> {
	private final UrlUpdateClickableTableCellEditor<WebsiteAuditorPage> urlEditor;
	/**
	 * Filled only by the static block; indices 0, 1, 3 and 4 give column captions and keys, and
	 * index 2 is the message prefix for unsupported export types.
	 */
	private static final String[] STRINGS;

	static {
		String[] strings = new String[5];
		// The first call returns the next free slot, and the second call starts writing there, so
		// both sources fill the five slots one after another.
		int count = decodeChunks("", 7, 127, strings, 0);
		decodeChunks("", 38, 92, strings, count);
		STRINGS = strings;
	}

	// Splits the data into length-prefixed chunks and decodes each one into the target array
	private static int decodeChunks(String data, int firstLength, int key, String[] target, int count) {
		int length = firstLength;
		// Starts at -1 because the loop increments before reading. The first chunk therefore
		// begins at 0, and each later chunk begins one past its length character.
		int position = -1;
		while (true) {
			position++;
			target[count++] = decode(data.substring(position, position + length), key);
			position += length;
			if (position >= data.length()) {
				return count;
			}
			// The character just after a chunk holds the length of the next chunk. For example, if
			// firstLength is 3 and the character at index 3 has value 2, the next chunk is taken
			// from indices 4 to 5.
			length = data.charAt(position);
		}
	}

	private static String decode(String chunk, int key) {
		int[] mask = {109, 118, 88, 104, 64, 117, 10};
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			// Each character is XORed with key ^ mask[index % 7], so the mask repeats every seven
			// characters; running the same step again restores the input.
			chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public PageSpeedCoreWebVitalsDetailsTable(Controller controller, Supplier<PageSpeedDevice> deviceProvider) {
		super(new CustomizibleTableModel());

		// The same renderer class serves as both editor and renderer, so URL cells respond to
		// clicks as well as being drawn.
		this.setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
		this.setDefaultRenderer(UnicodeURL.class, new SimpleOpenUrlRenderer());

		this.urlEditor = new UrlUpdateClickableTableCellEditor<>(controller, UrlUpdateClickableTableCellRenderer::new);
		// The wrapped renderer holds the same urlEditor that the URL column's editor uses, so
		// clicks and painting share one object and one consumer.
		final AppearingMultiClickableTableCellRenderer urlUpdateClickableTableCellRenderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlEditor), new Boolean[0]);

		// One builder gets the device supplier itself rather than a single device value, and it
		// creates all three CrUX columns.
		final PgSpdAuditRatingColumnBuilder pgSpdAuditRatingColumnBuilder = new PgSpdAuditRatingColumnBuilder(deviceProvider);

		addColumn(new PageUrlTableColumn(controller, STRINGS[0]), new UpgradePagesTableCellEditorAndRenderer(controller, urlUpdateClickableTableCellRenderer, urlEditor));
		addColumn(new CWVTableColumn(deviceProvider), new CWVStatusTableCellRenderer());

		// Each CrUX column ties a caption key, a column id, a metric and the percentile getter to
		// a renderer that formats the value in seconds, milliseconds or as a cumulative score.
		addColumn(pgSpdAuditRatingColumnBuilder.createCrUXSec(new WebsiteAuditorStringKey(STRINGS[1]),
						PageSpeedColumnKey.CRUX_LARGEST_CONTENTFUL_PAINT.getId(),
						CrUXMetrics.LARGEST_CONTENTFUL_PAINT, CrUXMetricsValue::getPercentile),
				new PgSpdCrUXRatingSecRenderer());

		addColumn(pgSpdAuditRatingColumnBuilder.createCrUXMilSec(new WebsiteAuditorStringKey(STRINGS[4]),
						PageSpeedColumnKey.CRUX_FIRST_INPUT_DELAY.getId(),
						CrUXMetrics.FIRST_INPUT_DELAY, CrUXMetricsValue::getPercentile),
				new PgSpdCrUXRatingMilSecRenderer());

		addColumn(pgSpdAuditRatingColumnBuilder.createCrUXCumulative(new WebsiteAuditorStringKey(STRINGS[3]),
						PageSpeedColumnKey.CRUX_CUMULATIVE_LAYOUT_SHIFT.getId(),
						CrUXMetrics.CUMULATIVE_LAYOUT_SHIFT, CrUXMetricsValue::getPercentile),
				new PgSpdCrUXRatingCumulativeRenderer());

		addColumn(new WebSitePagesTable.PgSpdTotalSizeSavingsColumn(deviceProvider), new PgSpdRatingKiloRenderer());
		addColumn(new WebSitePagesTable.PgSpdTotalTimeSavingsColumn(deviceProvider), new PgSpdRatingSecRenderer());
	}

	@Override
	public List<TableDetailsExportType> getTypes() {
		// SIMPLE is the only type offered, and it matches the single case that getData handles.
		return Arrays.asList(TableDetailsExportType.SIMPLE);
	}

	@Override
	public ExportData getData(TableDetailsExportType type) {
		switch (type) {
			case SIMPLE:
				return new CustomizableTableExportData(this);
			default:
				// Any type other than SIMPLE ends here, with the type's name added to the prefix
				// string.
				throw new IllegalArgumentException(STRINGS[2] + type);
		}
	}

	public void setConsumer(Consumer<WebsiteAuditorPage> consumer) {
		// Checked only when the JVM runs with assertions enabled; otherwise a null consumer is
		// passed through to the editor.
		assert consumer != null;
		urlEditor.setConsumer(consumer);
	}

}
