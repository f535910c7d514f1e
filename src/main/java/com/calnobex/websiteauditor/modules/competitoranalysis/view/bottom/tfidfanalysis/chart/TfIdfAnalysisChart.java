/*
 * Draws a JFreeChart bar chart of per-keyword statistics, with one column per keyword category,
 * and overlays one dot series for each page. A horizontal scroll bar picks which window of
 * categories is visible. setData rebuilds everything from a TfIdfAnalysisChartData: it fills the
 * stacked bar dataset, creates one scroll-window dataset and one renderer per page, and registers
 * cropped labels with the axis and tooltip helper. Callers then use setPrimaryPage and
 * setEnableDataFor to add page overlays. When a resize changes the label space, reshape replays
 * that sequence and keeps the same pages enabled.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.util.CachedLocalizedString;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.htmlparser.tfidf.RoundedDoubleSummaryStatistic;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.TfIdfAnalysisChartData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleInsets;

public class TfIdfAnalysisChart extends LocalizedPanel implements Localized {

	private static final String[] STRINGS = decodeStrings();

	/**
	 * Column and marker sizes are passed through ScalingUtil, so they grow with the UI scale
	 * factor.
	 */
	static final double COLUMN_WIDTH = ScalingUtil.double_SC(24);
	static final double COLUMN_SEPARATOR_WIDTH = ScalingUtil.double_SC(8);
	static final double BAR_WIDTH = COLUMN_WIDTH;
	static final double BAR_GAP = COLUMN_SEPARATOR_WIDTH;
	private static String controlFlag = "";
	static final double WIDE_MARKER_SIZE = ScalingUtil.double_SC(30);
	static final double MARKER_SIZE = ScalingUtil.double_SC(10);
	/**
	 * Label shown in tooltips in place of the raw CompetitorAnalysisStatistic.YOUR_PAGE_ID key,
	 * both in buildDataset and on every locale refresh.
	 */
	private static final CachedLocalizedStringKey YOUR_PAGE_LABEL_KEY = new CachedLocalizedStringKey(
		new WebsiteAuditorStringKey(STRINGS[5])
	);
	private static final double BASE_DOT_SIZE = ScalingUtil.double_SC(10);
	/**
	 * Each dot is built once from its scaled size and shared by every renderer that uses it.
	 */
	private static final Ellipse2D.Double BASE_DOT = createDot(BASE_DOT_SIZE);
	private static final double LINE_DOT_SIZE = ScalingUtil.double_SC(7);
	private static final Ellipse2D.Double LINE_DOT = createDot(LINE_DOT_SIZE);
	private static final double HOVER_DOT_SIZE = ScalingUtil.double_SC(8);
	private static final Ellipse2D.Double HOVER_DOT = createDot(HOVER_DOT_SIZE);
	private static final double SMALL_DOT_SIZE = ScalingUtil.double_SC(4);
	private static final Ellipse2D.Double SMALL_DOT = createDot(SMALL_DOT_SIZE);

	private static final CachedLocalizedString COPY_MENU_TEXT = new CachedLocalizedStringKey(
		new WebsiteAuditorStringKey(STRINGS[9])
	);
	/**
	 * Lower bound for the fixed domain-axis height that holds the rotated category labels.
	 */
	private static final int MIN_BOTTOM_SPACE =
		(int) ScalingUtil.double_SC(70);

	/**
	 * Read through a supplier by labelCropper, so changing it affects every label cropped
	 * afterwards.
	 */
	private int bottomSpace = MIN_BOTTOM_SPACE;
	private final JFreeChart chart;
	private final ChartPanel chartPanel;
	private final JScrollBar scrollBar;
	private final LabelTextCropper labelCropper;
	/**
	 * One windowed dataset per page name, rebuilt on each setData and kept whether or not the page
	 * is currently shown.
	 */
	private final Map<String, ScrollBarCategoryDataset> scrollDatasets;
	private final Map<String, LineAndShapeRenderer> renderers;
	private final TfIdfChartMouseHandler mouseHandler;
	private final TfIdfScrollAdjuster scrollAdjuster;
	private final TfIdfTooltipGenerator tooltipGenerator;
	private final Map<String, PageSeries> legendEntries;
	private ScrollBarCategoryDataset scrollDataset;
	private JMenuItem copyMenuItem;
	private String primaryPage;
	private Color primaryColor;
	/**
	 * Plot dataset slot assigned to each page the first time it is toggled, so a page that is
	 * disabled and enabled again reuses the same slot.
	 */
	private Map<String, Integer> datasetIndexes;
	private Map<String, Integer> columnIndexes;
	private int selectedIndex;
	private CroppedCategoryAxis domainAxis;
	private TfIdfAnalysisChartData chartData;

	/**
	 * Fills the 11-entry table in two passes; the second pass starts writing at the count the
	 * first pass returned.
	 */
	private static String[] decodeStrings() {
		String[] strings = new String[11];
		int count = decodeChunks("", 5, 23, strings, 0);
		decodeChunks("", 30, 89, strings, count);
		return strings;
	}

	// Each chunk after the first is preceded by a char holding its length.
	private static int decodeChunks(String packed, int firstLength, int key, String[] target, int count) {
		int length = firstLength;
		int position = 0;
		while (true) {
			// Both bounds are clamped to the packed length, so a length that runs past the end
			// yields a shorter or empty chunk instead of throwing.
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				// Each char is XORed with the key and a mask that repeats every 7 positions, taken
				// from maskFor.
				chars[index] = (char) (chars[index] ^ (key ^ maskFor(index)));
				index++;
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			// The char after a chunk is read as the next chunk's length and skipped before
			// decoding continues.
			length = packed.charAt(position);
			position++;
		}
	}

	private static int maskFor(int index) {
		switch (index % 7) {
			case 0:
				return 48;
			case 1:
				return 44;
			case 2:
				return 127;
			case 3:
				return 60;
			case 4:
				return 9;
			case 5:
				return 85;
			default:
				return 72;
		}
	}

	static String getControlFlag() {
		return controlFlag;
	}

	/**
	 * The order of construction matters: createChartPanel reads the chart field, and configurePlot
	 * builds the bar renderer from mouseHandler, tooltipGenerator and scrollAdjuster, so all of
	 * these must exist first.
	 */
	public TfIdfAnalysisChart() {
		super(new BorderLayout());
		chart = createChart();
		chartPanel = createChartPanel();
		labelCropper = new LabelTextCropper(() -> bottomSpace);
		scrollDatasets = new HashMap<>();
		renderers = new HashMap<>();
		mouseHandler = new TfIdfChartMouseHandler(chartPanel);
		scrollAdjuster = new TfIdfScrollAdjuster();
		tooltipGenerator = new TfIdfTooltipGenerator();
		legendEntries = new HashMap<>();
		datasetIndexes = new HashMap<>();
		columnIndexes = new HashMap<>();
		add(chartPanel);
		LocalizedForm form =
			new LocalizedForm(STRINGS[2],
				STRINGS[0]);
		// The arguments are value 0, extent 22, minimum 0 and maximum 22; buildDataset later
		// resets the maximum to the number of columns.
		scrollBar = new JScrollBar(SwingConstants.HORIZONTAL,
			0, 22, 0, 22);
		scrollBar.setOpaque(false);
		scrollAdjuster.setScrollBar(scrollBar);
		form.add(scrollBar, STRINGS[1]);
		form.setBackground(Color.WHITE);
		add(form, STRINGS[3]);
		// scrollAdjuster listens for panel resizes and keeps the scroll bar and visible column
		// count in step with the panel width.
		chartPanel.addComponentListener(scrollAdjuster);
		configurePlot();
		configureDomainAxis();
		chartPanel.addChartMouseListener(mouseHandler);
	}

	@Override
	public @NotNull Localizator getLocalizator() {
		// Runs on each locale change and refreshes the popup text and the translated own-page
		// tooltip label; copyMenuItem is null-checked before use.
		return () -> {
			if (copyMenuItem != null) {
				copyMenuItem.setText(COPY_MENU_TEXT.getString());
			}
			tooltipGenerator.addCropped(CompetitorAnalysisStatistic.YOUR_PAGE_ID,
				YOUR_PAGE_LABEL_KEY.getString()
			);
		};
	}

	@Override
	public void reshape(int x, int y, int width, int height) {
		// Label space is a quarter of the height, clamped to MIN_BOTTOM_SPACE: a height of 400
		// gives 100, while a height of 200 gives 50, which is raised to the scaled 70.
		int newBottomSpace = (int) (0.25 * height);
		if (newBottomSpace != bottomSpace) {
			if (newBottomSpace < MIN_BOTTOM_SPACE) {
				newBottomSpace = MIN_BOTTOM_SPACE;
			}
			bottomSpace = newBottomSpace;
			if (chartData != null) {
				// The enabled pages are captured first because setData disables and discards every
				// page dataset; they are re-enabled by name afterwards.
				List<String> enabledPages = scrollDatasets.entrySet().stream()
					.filter(entry -> entry.getValue().isEnabled())
					.map(Map.Entry::getKey)
					.collect(Collectors.toList());
				updateBottomSpace();
				// Rebuilding is needed because category labels are cropped against bottomSpace
				// only while the dataset is built. setPrimaryPage must come after it, because
				// buildDataset clears renderers and gives every page the plain marker renderer.
				setData(chartData);
				setPrimaryPage(primaryPage, primaryColor);
				enabledPages.forEach(name -> setEnableDataFor(name, true));
			}
		}
		super.reshape(x, y, width, height);
	}

	public void setEnableDataFor(String page, boolean enable) {
		ScrollBarCategoryDataset pageDataset = scrollDatasets.get(page);
		if (pageDataset != null) {
			// Notifications are held off until every step is done, so the plot sees a single
			// change instead of one per call.
			pageDataset.setNotify(false);
			CategoryPlot categoryPlot = chart.getCategoryPlot();
			// The primary page gets index Integer.MAX_VALUE. Because rendering order is FORWARD,
			// it is drawn after the bars at index 0 and after other pages, which take the next
			// free count.
			int datasetIndex = datasetIndexes.computeIfAbsent(page,
				name -> page.equals(primaryPage) ?
					Integer.MAX_VALUE : categoryPlot.getDatasetCount()
			);
			if (enable) {
				categoryPlot.setDataset(datasetIndex, pageDataset);
				categoryPlot.setRenderer(datasetIndex, renderers.get(page));
				scrollAdjuster.addDataset(pageDataset);
				// Copies the window size and start position from the bar dataset, so the page's
				// dots line up with the visible columns. This relies on setData having built
				// scrollDataset.
				pageDataset.setMaximumCategoryCount(scrollDataset.getMaximumCategoryCount());
				pageDataset.updateWindow(scrollDataset.getFirstCategoryIndex());
				pageDataset.register();
				tooltipGenerator.addPageSeries(legendEntries.get(page));
			} else {
				categoryPlot.setDataset(datasetIndex, null);
				// The false argument stops the plot from firing a change event for the removal.
				categoryPlot.setRenderer(datasetIndex, null, false);
				scrollAdjuster.removeDataset(pageDataset);
				pageDataset.unregister();
				tooltipGenerator.removePageSeries(legendEntries.get(page));
			}
			pageDataset.setEnabled(enable);
			pageDataset.setNotify(true);
		}
	}

	public void setToolTipDataOrder(List<String> list) {
		tooltipGenerator.setToolTipDataOrder(list);
	}

	public void setSelectedKeyword(String keyword) {
		// An unknown keyword gives -1, which matches no column, so no axis label or bar is
		// highlighted.
		selectedIndex = columnIndexes.getOrDefault(keyword, -1);
		scrollDataset.setNotify(false);
		scrollDataset.scrollToCategory(selectedIndex);
		scrollDataset.setNotify(true);
		// The dataset's own notifications were suppressed around the scroll, so this single event
		// triggers the repaint.
		chart.fireChartChanged();
	}

	public void setData(TfIdfAnalysisChartData data) {
		chartData = data;
		chart.getCategoryPlot().setDataset(0, buildDataset(data));
		scrollAdjuster.updateScrollBar();
	}

	private static @NotNull Ellipse2D.Double createDot(double size) {
		return new Ellipse2D.Double(-size / 2, -size / 2, size, size);
	}

	/**
	 * The existing renderer for the page is replaced rather than kept. It only takes effect in the
	 * plot once setEnableDataFor is called for that page.
	 */
	public void setPrimaryPage(String page, Color color) {
		primaryPage = page;
		primaryColor = color;
		renderers.compute(page, (key, renderer) -> createPrimaryRenderer(color));
	}

	private @NotNull CategoryDataset buildDataset(TfIdfAnalysisChartData data) {
		// The previous bar dataset is detached from the wheel, mouse and scroll helpers before
		// every per-page structure is torn down.
		if (scrollDataset != null) {
			setScrollDatasetActive(false);
		}
		tooltipGenerator.clear();
		legendEntries.clear();
		mouseHandler.reset();
		renderers.clear();
		columnIndexes.clear();
		selectedIndex = 0;
		for (String page : scrollDatasets.keySet()) {
			setEnableDataFor(page, false);
		}
		datasetIndexes.clear();
		scrollDatasets.clear();
		// A null input leaves an empty chart, with no page datasets and the range axis unchanged.
		if (data == null) {
			return new DefaultCategoryDataset();
		}
		List<TfIdfAnalysisChartCategoryItem> items = data.getItems();
		double maxValue = 0;
		labelCropper.updateFontMetrics(chartPanel);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		Map<String, ScrollBarCategoryDataset> seriesDatasets = new HashMap<>();
		// Sorts the caller's list in place; the resulting position of each item becomes its column
		// index, used for selection and highlighting.
		items.sort(TfIdfAnalysisChartCategoryItem::compareTo);
		for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
			TfIdfAnalysisChartCategoryItem item = items.get(itemIndex);
			String category = item.getCategory();
			columnIndexes.put(category, itemIndex);
			domainAxis.addLabel(category,
				labelCropper.cropLabelToAvailableWidth(category)
			);
			tooltipGenerator.addCropped(category,
				labelCropper.cropLabelToFixedWidth(category)
			);
			maxValue = Math.max(maxValue, item.getMaxValue());
			for (String page : item.getPageValues().keySet()) {
				tooltipGenerator.addCropped(page,
					Objects.equals(page, CompetitorAnalysisStatistic.YOUR_PAGE_ID) ?
						YOUR_PAGE_LABEL_KEY.getString() :
						labelCropper.cropLabelToFixedWidth(page)
				);
				Color color = data.getPageColors().get(page);
				renderers.computeIfAbsent(page,
					pageName -> createMarkerRenderer(color));
				RoundedDoubleSummaryStatistic statistic = item.getStatistic();
				double max = statistic.getMax();
				double min = statistic.getMin();
				double average = statistic.getAverage();
				// The four stacked segments for a column are min, average minus min, max minus
				// average, and Integer.MAX_VALUE. With min 0.2, average 0.5 and max 1.1, the
				// segments are 0.2, 0.3 and 0.6, so their tops fall at 0.2, 0.5 and 1.1. The last
				// segment fills the column from max to the top of the fixed range. These values
				// depend only on the item, so writing them again for each page overwrites them
				// with the same numbers. An item with no page values adds no bar column.
				dataset.setValue(min, STRINGS[7], category);
				dataset.setValue(MathUtil.round(average - min, 2),
					STRINGS[8], category);
				dataset.setValue(MathUtil.round(max - average, 2),
					STRINGS[6], category);
				dataset.setValue((double) Integer.MAX_VALUE,
					STRINGS[10], category);
				// Creates the page's windowed dataset, plus its legend entry in hex colour, the
				// first time the page appears. Each category then adds one value under row key
				// page.
				seriesDatasets.computeIfAbsent(page, pageName -> {
					ScrollBarCategoryDataset pageDataset = new ScrollBarCategoryDataset(
						new DefaultCategoryDataset(), scrollBar, scrollAdjuster::getVisibleColumns);
					scrollDatasets.put(page, pageDataset);
					legendEntries.put(page, new PageSeries(page,
						ColorUtil.getHEXColorCode(color), pageDataset));
					return pageDataset;
				}).getUnderlyingDataset().addValue(
					item.getPageValues().getOrDefault(page, 0d), page, category);
			}
		}
		scrollBar.setMaximum(dataset.getColumnCount());
		// Auto range is off, so the top is set here; a largest value of 2 gives a range of 0 to
		// 2.06. If every value is 0, the previous range stays.
		if (maxValue > 0) {
			//add a 3% margin on the top
			double rangeMax = maxValue * 1.03;
			chart.getCategoryPlot().getRangeAxis().setRange(0, rangeMax);
		}

		scrollDataset = new ScrollBarCategoryDataset(
			dataset, scrollBar, scrollAdjuster::getVisibleColumns);
		setScrollDatasetActive(true);
		return scrollDataset;
	}

	/**
	 * Enabling and disabling must pair up around each dataset swap; otherwise an old dataset would
	 * keep receiving wheel events and resize updates.
	 */
	private void setScrollDatasetActive(boolean active) {
		if (active) {
			chartPanel.addMouseWheelListener(scrollDataset);
			scrollDataset.register();
			mouseHandler.setDataset(scrollDataset);
			scrollAdjuster.addDataset(scrollDataset);
		} else {
			chartPanel.removeMouseWheelListener(scrollDataset);
			scrollDataset.unregister();
			mouseHandler.setDataset(null);
			scrollAdjuster.removeDataset(scrollDataset);
		}
	}

	private void configurePlot() {
		CategoryPlot categoryPlot = chart.getCategoryPlot();
		categoryPlot.setBackgroundPaint(Color.WHITE);
		categoryPlot.setOutlinePaint(ColorUtil.CHART_RANGE_COLOR);
		categoryPlot.setOutlineStroke(UiUtil.createBasicStroke_SC(1));
		categoryPlot.setRangeGridlinePaint(ColorUtil.CHART_RANGE_COLOR);
		categoryPlot.setRangeGridlineStroke(UiUtil.createBasicStroke_SC(1));
		double offset = ScalingUtil.double_SC(10);
		categoryPlot.setAxisOffset(new RectangleInsets(offset,
			ScalingUtil.double_SC(4), ScalingUtil.double_SC(12), 0));
		categoryPlot.setRangeAxis(createRangeAxis());
		categoryPlot.setRenderer(0, createBarRenderer());
		// With FORWARD order, lower dataset indexes are drawn first, so the bars at index 0 sit
		// under every page's dots.
		categoryPlot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
	}

	private void configureDomainAxis() {
		// A label is drawn as selected when its category's column index equals selectedIndex.
		domainAxis = new CroppedCategoryAxis(category -> columnIndexes.get(category) == selectedIndex);
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		domainAxis.setTickLabelFont(LabelTextCropper.font);
		domainAxis.setTickLabelPaint(ColorUtil.CHART_LABEL_COLOR);
		domainAxis.setTickMarkOutsideLength(0);
		domainAxis.setTickMarksVisible(false);
		domainAxis.setAxisLineVisible(false);
		scrollAdjuster.setDomainAxis(domainAxis);
		chart.getCategoryPlot().setDomainAxis(domainAxis);
		updateBottomSpace();
	}

	private void updateBottomSpace() {
		AxisSpace space = new AxisSpace();
		space.setBottom(bottomSpace);
		// A fixed space stops JFreeChart from resizing the axis area to fit each label, so the
		// crop width used for the labels stays correct.
		chart.getCategoryPlot().setFixedDomainAxisSpace(space);
	}

	private @NotNull JFreeChart createChart() {
		// The chart has no title, axis labels or initial dataset. Legend and URLs are off and
		// tooltips are on.
		return ChartFactory.createBarChart(
			null,
			null,
			null,
			null,
			PlotOrientation.VERTICAL,
			false,
			true,
			false
		);
	}

	private @NotNull ChartPanel createChartPanel() {
		// The preferred size is 680x420 and the minimum draw size is 300x200, with no upper draw
		// limit. Buffering is on, only the copy menu entry is enabled, zoom is disabled and
		// tooltips are on.
		ChartPanel panel = new ChartPanel(chart, 680, 420,
			300, 200, Integer.MAX_VALUE, Integer.MAX_VALUE,
			true, false, true, false, false, false, true) {
			@Override
			public void paintComponent(final Graphics g) {
				((Graphics2D) g)
					.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON
					);
				super.paintComponent(g);
			}
		};
		panel.setRangeZoomable(false);
		// Tooltips appear after 50 ms instead of the Swing default delay.
		panel.setInitialDelay(50);
		panel.setPopupMenu(createPopupMenu());
		return panel;
	}

	private JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		// Stored in a field so the locale callback can update its text later.
		copyMenuItem = new JMenuItem(COPY_MENU_TEXT.getString());
		copyMenuItem.addActionListener(event -> chartPanel.doCopy());
		menu.add(copyMenuItem);
		return menu;
	}

	private @NotNull NumberAxis createRangeAxis() {
		NumberAxis axis = new NumberAxis();
		// Ticks fall every 0.5 and are formatted with FormatUtil.NUMBER_0_OPTIONAL_FORMAT.
		axis.setTickUnit(new NumberTickUnit(0.5, FormatUtil.NUMBER_0_OPTIONAL_FORMAT, 1));
		axis.setAutoRange(false);
		axis.setTickLabelFont(new Font(STRINGS[4], Font.BOLD,
			ScalingUtil.int_SC(9)));
		axis.setTickLabelPaint(ColorUtil.CHART_LABEL_COLOR);
		axis.setTickMarksVisible(false);
		axis.setAxisLineVisible(false);
		axis.setTickLabelInsets(new RectangleInsets(0, 0, 0, ScalingUtil.double_SC(10)));
		return axis;
	}

	private @NotNull StackedBarRenderer createBarRenderer() {
		StackedBarRenderer renderer = new BarWidthStackedRenderer();
		renderer.setShadowVisible(false);
		renderer.setBarPainter(new HighlightBarPainter(mouseHandler,
			index -> columnIndexes.get(scrollDataset.getColumnKey(index)) == selectedIndex
		));
		renderer.setBaseToolTipGenerator(tooltipGenerator);
		scrollAdjuster.setRenderer(renderer);
		return renderer;
	}

	/**
	 * Style for a non-primary page: small solid dots in the page colour, with the hover dot passed
	 * to SelectableShapeRenderer.
	 */
	private @NotNull LineAndShapeRenderer createMarkerRenderer(Color color) {
		LineAndShapeRenderer renderer = new SelectableShapeRenderer(
			SMALL_DOT, HOVER_DOT, mouseHandler);
		renderer.setBaseShape(SMALL_DOT);
		renderer.setBasePaint(color);
		renderer.setAutoPopulateSeriesPaint(false);
		renderer.setAutoPopulateSeriesStroke(false);
		renderer.setBaseStroke(UiUtil.createBasicStroke_SC(1));
		return renderer;
	}

	/**
	 * Style for the primary page: larger dots with a white fill and a 2-pixel outline in the page
	 * colour. The auto-populate flags are off so these base settings apply to every series.
	 */
	private @NotNull LineAndShapeRenderer createPrimaryRenderer(Color color) {
		LineAndShapeRenderer renderer = new SelectableShapeRenderer(
			LINE_DOT, BASE_DOT, mouseHandler);
		renderer.setBaseShape(LINE_DOT);
		renderer.setBasePaint(color);
		renderer.setBaseStroke(UiUtil.createBasicStroke_SC(2));
		renderer.setBaseFillPaint(Color.WHITE);
		renderer.setBaseOutlineStroke(UiUtil.createBasicStroke_SC(2));
		renderer.setBaseOutlinePaint(color);
		renderer.setAutoPopulateSeriesPaint(false);
		renderer.setAutoPopulateSeriesShape(false);
		renderer.setAutoPopulateSeriesStroke(false);
		renderer.setAutoPopulateSeriesOutlineStroke(false);
		renderer.setAutoPopulateSeriesFillPaint(false);
		renderer.setUseFillPaint(true);
		renderer.setUseOutlinePaint(true);
		renderer.setDrawOutlines(true);
		return renderer;
	}
}
