/*
 * Keeps a JFreeChart sliding window of category columns in step with a Swing scroll bar. register
 * hooks it to the scroll bar's model and mouse wheel. Wheel steps move the scroll bar value, and
 * once a drag ends stateChanged moves the window's first column to that value. The window width
 * comes from the supplier, set by adjust or lazily on the first update.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.function.Supplier;

import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;

/**
 * By default all columns are displayed.
 */
class ScrollBarCategoryDataset extends SlidingCategoryDataset implements ChangeListener, MouseWheelListener {

	@NotNull
	private JScrollBar scrollBar;

	@NotNull
	private final Supplier<Integer> maxCategoryCountSupplier;

	/**
	 * Copy of the window start used by scrollToCategory.
	 */
	private int firstCategoryIndex = 0;

	private boolean enabled;

	ScrollBarCategoryDataset(@NotNull CategoryDataset categoryDataset, @NotNull JScrollBar scrollBar,
	                                @NotNull Supplier<Integer> maxCategoryCountSupplier) {
		super(categoryDataset, 0, categoryDataset.getColumnCount());
		this.scrollBar = scrollBar;
		this.maxCategoryCountSupplier = maxCategoryCountSupplier;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Skips intermediate values while the thumb is being dragged.
		if (!this.scrollBar.getModel().getValueIsAdjusting()) {
			updateWindow(this.scrollBar.getValue());
		}
	}

	@Override
	public DefaultCategoryDataset getUnderlyingDataset() {
		return (DefaultCategoryDataset) super.getUnderlyingDataset();
	}

	void scrollToCategory(int rowIndex){
		// With first index 10 and maximum 5, columns 10 to 14 show, yet rows below 10 or above 13
		// scroll, so the last visible row also scrolls.
		if(rowIndex >= 0 && (rowIndex < firstCategoryIndex || rowIndex > firstCategoryIndex - 2 + getMaximumCategoryCount())){
			scrollBar.setValue(rowIndex);
		}
	}

	void updateWindow(int firstCategoryIndexParam) {
		// Notification is paused so the count and index changes don't each notify listeners
		// separately.
		setNotify(false);

		// A start at or past the column count empties the window.
		if (getUnderlyingDataset().getColumnCount() > firstCategoryIndexParam	// is enough categories
		) {
			// set initial category count
			if (getMaximumCategoryCount() == 0) {
				setMaximumCategoryCount(maxCategoryCountSupplier.get());
			}
			this.firstCategoryIndex = firstCategoryIndexParam;
			setFirstCategoryIndex(firstCategoryIndexParam);
		} else {
			setMaximumCategoryCount(0);
		}

		setNotify(true);
	}

	void unregister(){
		this.scrollBar.getModel().removeChangeListener(this);
		this.scrollBar.removeMouseWheelListener(this);
	}

	public void register() {
		this.scrollBar.getModel().addChangeListener(this);
		this.scrollBar.addMouseWheelListener(this);
	}

	public void adjust() {
		setNotify(false);

		// set initial category count
		setMaximumCategoryCount(maxCategoryCountSupplier.get());

		setNotify(true);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// One wheel notch moves one category, clamped to the model's maximum and zero.
		int newValue = scrollBar.getValue() + e.getWheelRotation();
		if (newValue > this.scrollBar.getModel().getMaximum()) {
			newValue = this.scrollBar.getMaximum();
		}
		if (newValue < 0) {
			newValue = 0;
		}
		this.scrollBar.getModel().setValue(newValue);
	}
}
