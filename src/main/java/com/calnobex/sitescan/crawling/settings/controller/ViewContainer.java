/*
 * Groups the six crawling settings section controllers and offers them as one collection, so
 * callers can run the same step on every section.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import java.util.Arrays;
import java.util.Collection;

public interface ViewContainer {

	SpecifyCrawlingViewController getRobotsView();
	SpecifyCrawlingViewController getFilterView();
	SpecifyCrawlingViewController getSpeedView();
	SpecifyCrawlingViewController getJavaScriptView();
	SpecifyCrawlingViewController getParametersView();
	SpecifyCrawlingViewController getAdvancedView();

	/**
	 * The order is fixed: robots, filter, speed, JavaScript, parameters, advanced. Arrays.asList
	 * gives a fixed-size list, so callers cannot add or remove sections.
	 */
	default Collection<SpecifyCrawlingViewController> asCollection(){
		return Arrays.asList(
				getRobotsView(),
				getFilterView(),
				getSpeedView(),
				getJavaScriptView(),
				getParametersView(),
				getAdvancedView()
		);
	}
}
