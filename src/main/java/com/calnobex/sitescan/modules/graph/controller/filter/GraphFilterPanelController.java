/*
 * Runs the top panel of the graph filter dialog, which edits the limit of pages shown in the graph
 * and hosts the filter-type card. initController registers a handler that adds the
 * GraphFilterCardController container into this view. refreshData loads the page limit from the
 * graph settings and moves focus to the default control. collectData writes the entered limit back
 * through the graph service's setLimitOfPages.
 */
package com.calnobex.sitescan.modules.graph.controller.filter;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.graph.view.filter.GraphFilterPanelView;
import com.calnobex.websiteauditor.data.graph.GraphSettings;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.awt.event.ActionEvent;

public class GraphFilterPanelController extends PanelController {
	private GraphFilterPanelView view;
	
	@Override
	protected LocalizedPanel createView() {
		view = new GraphFilterPanelView();
		
		// The close button closes the whole window through the window controller, not just this
		// panel.
		view.getCloseButton().addActionListener((ActionEvent e) -> getWindowController().close());
		
		return view;
	}

	@Override
	protected void initController() throws Exception {	    
		addChildContainerHandler(GraphFilterCardController.class, container -> {
		    view.addFilterTypeContainer(container);
		});
	}

	@Override
	protected void refreshData() throws Exception {
		GraphSettings settings = getProjectService().getGraphService().getSettings();
		view.setLimitOfPages(settings.getLimitOfPagesToShow());
		
		// Focus is requested after the limit is filled in, so the default control is focused with
		// its current value in place.
		view.requestFocusToDefault();
	}
	
	@Override
	protected void collectData() {
		getProjectService().getGraphService().setLimitOfPages(view.getLimitOfPages());
	}
	
	private WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}

}
