/*
 * Works out how many fixed-width columns fit in the chart area, then configures the scroll bar
 * model and the domain axis margins to match and asks every registered dataset to adjust. Runs on
 * ChartPanel resize, which first refreshes chartWidth, or on an explicit updateScrollBar call.
 * Nothing happens until a positive width, a renderer, a scroll bar and at least one addDataset
 * call exist, and the domain axis is asserted non-null.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;

import org.jetbrains.annotations.Nullable;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.renderer.category.BarRenderer;

class TfIdfScrollAdjuster extends ComponentAdapter {

	/**
	 * Horizontal space one column takes including its separator; dividing the chart width by it
	 * gives the first estimate of visible columns.
	 */
	private static final double slotWidth = TfIdfAnalysisChart.COLUMN_WIDTH + TfIdfAnalysisChart.COLUMN_SEPARATOR_WIDTH;

	/**
	 * Renderer of the chart bars
	 */
	@Nullable
	private BarRenderer renderer;

	/**
	 * Axis to be configured to proper scrolling state
	 */
	@Nullable
	private CategoryAxis domainAxis;

	/**
	 * {@link JScrollBar} which reflects the state of charts scroll
	 */
	@Nullable
	private JScrollBar scrollBar;

	/**
	 * Full selection of datasets to be crop and adjust to proper scrolling position
	 */
	@Nullable
	private List<ScrollBarCategoryDataset> datasets;

	/**
	 * Width of the chart area
	 */
	private double chartWidth;

	/**
	 * Number of columns visible in the chart area
	 */
	private int visibleColumns;

	/**
	 * Largest column count among the registered datasets
	 */
	private int maxColumns;

	@Override
	public void componentResized(ComponentEvent e) {
		Object s = e.getSource();
		if (s instanceof ChartPanel) {
			// Width comes from the panel's last rendering info, i.e. the chart area of the
			// previous paint.
			this.chartWidth = ((ChartPanel) s).getChartRenderingInfo().getChartArea().getWidth();
			updateScrollBar();
		}
	}

	void setRenderer(@Nullable BarRenderer renderer) {
		this.renderer = renderer;
	}

	void setDomainAxis(@Nullable CategoryAxis domainAxis) {
		this.domainAxis = domainAxis;
	}

	void setScrollBar(@Nullable JScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	/**
	 * The first call only creates the list; later calls ignore a dataset already in it (by
	 * equals). Column counts are sampled at registration, so maxColumns only grows here and is
	 * recomputed only in removeDataset.
	 */
	void addDataset(ScrollBarCategoryDataset dataset) {
		if (this.datasets == null) {
			this.datasets = new ArrayList<>();
		} else if (this.datasets.contains(dataset)) {
			return;
		}
		registerDataset(dataset);
	}

	private void registerDataset(ScrollBarCategoryDataset dataset) {
		int columnCount = dataset.getUnderlyingDataset().getColumnCount();
		this.maxColumns = Math.max(columnCount, this.maxColumns);

		assert this.datasets != null;
		this.datasets.add(dataset);
	}

	void removeDataset(ScrollBarCategoryDataset dataset) {
		if (this.datasets == null) return;
		this.datasets.remove(dataset);
		// Recomputed from the remaining datasets; 0 when none are left.
		this.maxColumns = this.datasets.stream().mapToInt(m -> m.getUnderlyingDataset().getColumnCount()).max().orElse(0);
	}


	void updateScrollBar() {
		if ((chartWidth <= 0) || renderer == null || scrollBar == null || datasets == null) {
			return;
		}
		// Counts the whole slots that fit; for instance, if a column were 40 px and a separator
		// 10, a 1000 px area gives 20.
		this.visibleColumns = (int) (this.chartWidth / slotWidth);

		if (this.visibleColumns < 1) {
			return;
		}

		double separatorsSize = TfIdfAnalysisChart.COLUMN_SEPARATOR_WIDTH * (this.visibleColumns - 1);
		double requestedWindowWidth = separatorsSize + TfIdfAnalysisChart.COLUMN_WIDTH * this.visibleColumns;

		// Drops one column when the leftover width after a window of that many columns and one
		// fewer separators, truncated to int, is under one separator. With the same figures the
		// window is 990 and the leftover is 10, so 20 stays.
		if ((int) (this.chartWidth % requestedWindowWidth) < TfIdfAnalysisChart.COLUMN_SEPARATOR_WIDTH) {
			this.visibleColumns =  this.visibleColumns - 1;
		}

		double tmp = TfIdfAnalysisChart.COLUMN_WIDTH / this.chartWidth * this.visibleColumns;
		double tmpSeparatorWidth = TfIdfAnalysisChart.COLUMN_SEPARATOR_WIDTH / this.chartWidth;
		// These are fractions of chart width: the columns, one separator, and half of what the
		// columns plus separators leave free. With 20 columns they are 0.8, 0.01 and (1 - 0.99) /
		// 2 = 0.005.
		double margin = (1.0 - (tmp + tmpSeparatorWidth * (this.visibleColumns - 1.0))) / 2.0;

		assert this.domainAxis != null;
		// When every column fits, the count is capped, the bar is hidden and both margins are
		// equal, though margin came from the uncapped count. Otherwise the bar shows with maximum
		// maxColumns + 1, the lower margin is one separator and the upper takes the rest, so the
		// total stays 2 * margin.
		if (this.visibleColumns > this.maxColumns) {
			this.visibleColumns = this.maxColumns;
			this.scrollBar.setVisible(false);
			this.scrollBar.getModel().setMaximum(this.maxColumns);
			this.domainAxis.setUpperMargin(margin);
			this.domainAxis.setLowerMargin(margin);
		} else {
			this.scrollBar.setVisible(true);
			this.scrollBar.getModel().setMaximum(this.maxColumns + 1);
			this.domainAxis.setUpperMargin(margin * 2.0 - tmpSeparatorWidth);
			this.domainAxis.setLowerMargin(tmpSeparatorWidth);
		}

		this.scrollBar.getModel().setExtent(this.visibleColumns);

		// Datasets adjust only after the scroll bar model has its new maximum and extent.
		for (ScrollBarCategoryDataset dataset : this.datasets) {
			dataset.adjust();
		}
	}

	int getVisibleColumns() {
		return visibleColumns;
	}
}
