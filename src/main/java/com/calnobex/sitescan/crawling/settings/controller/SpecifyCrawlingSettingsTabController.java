/*
 * Hosts the crawling settings section inside a project tab. Settings are read from, and written
 * back to, the current project's crawling settings bean. initController builds the section
 * container from a robots controller and a resource-type filter controller. It then wraps the
 * container in the main controller and paints each part white. loadSettings and collectData fetch
 * the bean from the current project on every call.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsFilteringView;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.SiteCrawlingSettingsRecordBean;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;

import java.awt.Color;

public class SpecifyCrawlingSettingsTabController extends SpecifyCrawlingSettingsPojoController {

	@Override
	protected void initController() throws Exception {
		// Overrides view creation so the filter view is white from the moment it is built.
		ResourceTypeFilteringViewController r = new ResourceTypeFilteringViewController(){
			@Override
			protected CrawlingSettingsFilteringView createView() {
				CrawlingSettingsFilteringView view = super.createView();
				view.setBackground(Color.WHITE);
				return view;
			}
		};
		DefaultViewContainer container = new DefaultViewContainer(
				new CrawlingSettingsRobotsInstructionViewController(), r
		);
		viewController = new SpecifyCrawlingMainController(container);
		viewController.getView().setBackground(Color.WHITE);

		// Each of the six sub-views is whitened so the whole section matches the white tab.
		container.getRobotsView().getView().setBackground(Color.WHITE);
		container.getFilterView().getView().setBackground(Color.WHITE);
		container.getSpeedView().getView().setBackground(Color.WHITE);
		container.getJavaScriptView().getView().setBackground(Color.WHITE);
		container.getParametersView().getView().setBackground(Color.WHITE);
		container.getAdvancedView().getView().setBackground(Color.WHITE);
	}

	@Override
	protected void collectData() {
		// The superclass step runs first, then the mapper copies the settings field into the
		// project's bean.
		super.collectData();
		CrawlerSettingsMapper.getInstance().toBean(settings, getCrawlingSettingsBean());
	}

	@Override
	protected CrawlingSettings loadSettings() {
		return new CrawlingSettings(getCrawlingSettingsBean());
	}

	private SiteCrawlingSettingsRecordBean getCrawlingSettingsBean() {
		// Casts the provided project to WebsiteAuditorProject, so any other project type fails
		// here with a ClassCastException.
		return ((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getCrawlingSettings();
	}
}
