/*
 * Tracks which category column of a JFreeChart the mouse is over and reports it through
 * ColumnSelection: isSelected matches the hovered index, and isHighlighted compares the hovered
 * column key with the key the stored dataset has at a given index. chartMouseMoved records the
 * hovered column; leaving an item or the panel clears it and requests a chart redraw when
 * something was hovered. Wheel scrolling and reset also clear the hover and reset the shared
 * tooltip, but they request no redraw.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.ToolTipManager;

import org.jetbrains.annotations.Nullable;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.data.category.SlidingCategoryDataset;

/**
 * Used for managing mouse hovering/hiding state for tooltips
 *
 */
class TfIdfChartMouseHandler extends MouseAdapter implements ChartMouseListener, ColumnSelection {

	/**
	 * Chart whose tooltip and appearance is to be altered
	 */
	private final JFreeChart chart;

	/**
	 * Current hovered column properties
	 */
	private int hoveredColumnIndex = -1;
	@Nullable
	private String hoveredColumnKey;

	/**
	 * Reference to chart data provider
	 */
	@Nullable
	private SlidingCategoryDataset dataset;

	/**
	 * Synthetic mouse event passed to the tooltip manager to reset the tooltip
	 */
	private MouseEvent lastMouseEvent;

	TfIdfChartMouseHandler(ChartPanel chartPanel) {
		chartPanel.addMouseListener(this);
		chartPanel.addMouseWheelListener(this);
		this.chart = chartPanel.getChart();
		// Coordinates at Integer.MIN_VALUE put this event outside the panel's visible area;
		// clearHover hands it to the shared ToolTipManager.
		this.lastMouseEvent = new MouseEvent(chartPanel, 0, 0L, 0, Integer.MIN_VALUE,Integer.MIN_VALUE, 0, false);
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		// NOP
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
		boolean isChange = false;
		ChartEntity chartEntity = event.getEntity();
		if (chartEntity instanceof CategoryItemEntity) {

			final CategoryItemEntity catEntity = (CategoryItemEntity) chartEntity;

			final String newKey = (String) catEntity.getColumnKey();
			final int newColumnIndex = catEntity.getDataset().getColumnIndex(newKey);
			// A redraw happens only when the key is a different reference from the stored one
			// (identity, not equals) and either the index changed or a column was already hovered.
			// For example, going from nothing (-1, null) to column 3 redraws, while further moves
			// over the same key instance do not.
			if (((this.hoveredColumnIndex != newColumnIndex) || (this.hoveredColumnIndex != -1))
					&& (this.hoveredColumnKey != newKey)) {
				isChange = true;
			}
			this.hoveredColumnKey = newKey;
			this.hoveredColumnIndex = newColumnIndex;
			if (isChange) {
				this.chart.fireChartChanged();
			}
		} else {
			// Any non-bar entity or empty area counts as leaving the column; mouseExited ignores
			// its argument, so null is passed.
			mouseExited(null);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		boolean isChange = false;
		if (this.hoveredColumnKey != null) {
			isChange = true;
			this.hoveredColumnKey = null;
		}

		if (this.hoveredColumnIndex != -1) {
			isChange = true;
			this.hoveredColumnIndex = -1;
		}

		if (isChange) {
			this.chart.fireChartChanged();
		}
	}

	void setDataset(@Nullable SlidingCategoryDataset dataset) {
		this.dataset = dataset;
	}

	void reset() {
		this.dataset = null;
		// With the dataset cleared, isColumnKeyHovered returns false until setDataset is called
		// again.
		clearHover();
	}


	boolean isHovered(int columnIndex) {
		return  columnIndex == this.hoveredColumnIndex;
	}


	boolean isColumnKeyHovered(int columnIndex) {
		// Compares the key at this index using equals; the result is false when no dataset is set
		// or nothing is hovered.
		return this.dataset != null &&
				this.dataset.getColumnKey(columnIndex).equals(this.hoveredColumnKey);
	}

	@Override
	public boolean isHighlighted(int columnIndex) {
		return isColumnKeyHovered(columnIndex);
	}

	@Override
	public boolean isSelected(int columnIndex) {
		return isHovered(columnIndex);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		clearHover();
	}

	/**
	 * Unlike mouseExited, this never calls fireChartChanged, so the cleared hover is not redrawn
	 * here.
	 */
	private void clearHover() {
		ToolTipManager.sharedInstance().mouseMoved(this.lastMouseEvent);
		this.hoveredColumnIndex = -1;
		this.hoveredColumnKey = null;
	}
}
