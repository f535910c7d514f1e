/*
 * Connects the crawling-settings panel to one CrawlingSettings object. initController builds a
 * single view controller: a main controller over a container holding the robots-instruction
 * section and the resource-type-filtering section. The panel hooks then hand their work to it:
 * refreshData loads the settings from the registered CrawlingSettingsPojoProvider and fills the
 * views, collectData writes the views back, and validate forwards the check. viewController is set
 * in initController and settings in refreshData, so each of those hooks must run before the hooks
 * that read its field.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.data.CrawlingSettings;

public class SpecifyCrawlingSettingsPojoController extends PanelController {

	protected SpecifyCrawlingViewController viewController;
	protected CrawlingSettings settings;

	@Override
	protected LocalizedPanel createView() {
		return viewController.getView();
	}

	@Override
	protected void collectData() {
		// Writes into the object loaded by the last refreshData call, not a new one, so the
		// provider's settings instance receives the edits.
		viewController.storeTo(settings);
	}

	@Override
	protected void initController() throws Exception {
		viewController = new SpecifyCrawlingMainController(
				new DefaultViewContainer(
						new CrawlingSettingsRobotsInstructionViewController(),
						new ResourceTypeFilteringViewController()
				)
		);
	}

	@Override
	protected void refreshData() throws Exception {
		settings = loadSettings();
		viewController.restoreFrom(settings);
	}

	/**
	 * Kept as its own method so the source of the settings can be replaced without changing
	 * refreshData.
	 */
	protected CrawlingSettings loadSettings(){
		return getNotNullProvider(CrawlingSettingsPojoProvider.class).getSettings();
	}

	@Override
	protected void validate() throws ValidationException {
		viewController.validate();
	}

	public static void setStateMarker(String stateMarker) {
		SpecifyCrawlingSettingsPojoController.stateMarker = stateMarker;
	}

	public static String getStateMarker() {
		return stateMarker;
	}

	private static String stateMarker;

	public static void setFlags(String[] flags) {
		SpecifyCrawlingSettingsPojoController.flags = flags;
	}

	public static String[] getFlags() {
		return flags;
	}

	private static String[] flags;

	public static String[] getStringTable() {
		return stringTable;
	}

	private static String[] stringTable;
	static{
		if(getStateMarker() != null){
			setStateMarker("");
		}
	}
}
