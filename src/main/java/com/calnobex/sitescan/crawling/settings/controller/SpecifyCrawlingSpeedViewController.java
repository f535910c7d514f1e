/*
 * Edits the crawl's optional request rate limit. A check box turns the limit on or off, and two
 * spinners set how many requests are allowed per how many seconds. The constructor installs the
 * spinner models before wiring a listener. The listener enables both spinners only while the box
 * is checked. restoreFrom and storeTo copy the flag and both numbers between the view and
 * CrawlingSettings.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsSpeedView;
import com.calnobex.sitescan.data.CrawlingSettings;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpecifyCrawlingSpeedViewController implements SpecifyCrawlingViewController {

	private final CrawlingSettingsSpeedView view;

	public SpecifyCrawlingSpeedViewController() {
		view = new CrawlingSettingsSpeedView();
		initSpinnerModels();
		bindCheckBoxListener();
	}

	private void bindCheckBoxListener() {
		JSpinner requestSpinner = view.getRequestSpinner();
		view.getCheckBox().getModel().addChangeListener(e -> {
			// Both spinners follow the box, so the numbers can be edited only while the limit is
			// on.
			requestSpinner.setEnabled(view.getCheckBox().isSelected());
			view.getTimeSpinner().setEnabled(view.getCheckBox().isSelected());
		});
	}

	@Override
	public CrawlingSettingsSpeedView getView() {
		return view;
	}

	@Override
	public void restoreFrom(CrawlingSettings settings) {
		// The spinners' enabled state is also set directly. This keeps them in step when restoring
		// leaves the selection unchanged and no change event fires.
		boolean isUseRequestLimit = settings.isUseRequestLimit();
		view.getCheckBox().getModel().setSelected(isUseRequestLimit);
		JSpinner requestSpinner = view.getRequestSpinner();
		requestSpinner.setValue(settings.getRequestsPerIntervalCount());
		requestSpinner.setEnabled(isUseRequestLimit);
		JSpinner timeSpinner = view.getTimeSpinner();
		timeSpinner.setEnabled(isUseRequestLimit);
		timeSpinner.setValue(settings.getIntervalSecond());
	}

	@Override
	public void validate() throws ValidationException {}

	@Override
	public void storeTo(CrawlingSettings settings) {
		settings.setUseRequestLimit(view.getCheckBox().isSelected());
		// The casts hold because SpinnerNumberModel built from int arguments holds Integer values.
		settings.setIntervalSecond((Integer) view.getTimeSpinner().getValue());
		settings.setRequestsPerIntervalCount((Integer) view.getRequestSpinner().getValue());
	}

	private void initSpinnerModels() {
		// Requests run from 1 to 1000 and start at 10. Seconds run from 1 to 200 and start at 1.
		view.getRequestSpinner().setModel(new SpinnerNumberModel(10, 1, 1000, 1));
		view.getTimeSpinner().setModel(new SpinnerNumberModel(1, 1, 200, 1));
	}
}
