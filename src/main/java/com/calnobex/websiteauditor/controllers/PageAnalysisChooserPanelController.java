/*
 * Drives the page chooser for page analysis. createView builds the chooser view and wires its
 * combo box, analyze button and close button to listener objects. refreshData fills the combo from
 * the current project's pages that are open in tabs, sorted by a comparator, and selects the first
 * one. It then passes the selection to a SelectedPageChangeHandler, marks the analysis tabs' data
 * as stale, and enables the close button only when the combo has items. createView must run before
 * refreshData or closeSelectedPage, because both use pagesChooserView.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.bind.BinderHolder$SimpleBinderHolder;
import com.calnobex.commons.gui.SortedComboBoxModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.views.pages.PagesChooserPanelView;

public class PageAnalysisChooserPanelController extends PanelController {
	/**
	 * Unbound together with selectionBinderHolder in released; the listener classes reach both
	 * through the static getters below.
	 */
	private BinderHolder pagesBinderHolder = new BinderHolder$SimpleBinderHolder();
	private BinderHolder selectionBinderHolder = new BinderHolder$SimpleBinderHolder();
	
	private PagesChooserPanelView pagesChooserView;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int flowMode;
	
	protected LocalizedPanel createView() {
		pagesChooserView = new PagesChooserPanelView();
		
		pagesChooserView.getPageSelectorComboBox().addActionListener(new PageSelectorListener(this));
		pagesChooserView.getAnalyzeButton().addActionListener(new AnalyzeButtonListener(this));
		pagesChooserView.getClosePageButton().addActionListener(new ClosePageButtonListener(this));
		
		// The filter object gets this controller so it can consult the chooser's state.
		pagesChooserView.getPageSelectorComboBox().setFilter(new PageSelectorFilter(this));
		
		return pagesChooserView;
	}
	
	protected void initController() {
	}
	
	protected void refreshData() throws Exception {
		// With no current project the whole refresh is skipped, leaving the combo and close button
		// as they were.
		WebsiteAuditorProject project = getCurrentProject();
		
		if(project != null) {
			WebsiteAuditorPageList openInTabsTagsPages = project.getOpenInTabsWebsiteAuditorPageList();
			
			try {
				// A fresh sorted model is built from the open-tabs list on each refresh, replacing
				// whatever the combo held before.
				pagesChooserView.getPageSelectorComboBox().setModel(
						new SortedComboBoxModel(openInTabsTagsPages.getList().toArray(), new PageSelectorComparator(this)));
				// Selecting index 0 on an empty model would fail, hence the count check.
				if (pagesChooserView.getPageSelectorComboBox().getItemCount() > 0) {
					pagesChooserView.getPageSelectorComboBox().setSelectedIndex(0);
				}
			} catch (Exception e) {
				throw e;
			}
			
			refreshOpenPages();
			
			updateCloseButton();
			
			// Created for what its constructor does with the controller and list; the reference is
			// not kept.
			new OpenPagesRefresher(this, openInTabsTagsPages, null);
		}
	}
	
	private void refreshOpenPages() {
		// Built for what its constructor does with the controller and the current selection, which
		// may be null when the combo is empty.
		new SelectedPageChangeHandler(this, this.getSelectedPage());
		
		refreshAnalysisTab();
	}
	
	private void closeSelectedPage() {
		WebsiteAuditorProject project = this.getCurrentProject();
		WebsiteAuditorPage selectedPage = this.getSelectedPage();
		WebsiteAuditorPageList openInTabsWebsiteAuditorPageList = project.getOpenInTabsWebsiteAuditorPageList();
		
		// Only a page present in the open-tabs list is removed and cleared; any other selection,
		// including null, leaves everything unchanged.
		if(openInTabsWebsiteAuditorPageList.contains(selectedPage)) {
			openInTabsWebsiteAuditorPageList.remove(selectedPage);
			// The closed page keeps no content, optimization content, thumbnails or important
			// keywords once it leaves the list.
			selectedPage.setPageContent(null);
			selectedPage.setOptimizationPageContent(null);
			selectedPage.setThumbnail(null);
			selectedPage.setThumbnailMobile(null);
			selectedPage.getImportantKeywords().clear();
		}

	}
	
	private void updateCloseButton() {
		// Kept in step with the combo so there is nothing to close when it is empty.
		pagesChooserView.getClosePageButton().setEnabled(pagesChooserView.getPageSelectorComboBox().getItemCount() > 0);
	}
	
	public WebsiteAuditorPage getSelectedPage() {
		// The cast holds because refreshData fills the model only with entries from a
		// WebsiteAuditorPageList.
		return (WebsiteAuditorPage)pagesChooserView.getPageSelectorComboBox().getSelectedItem();
	}
	
	public void setSelectedPage(WebsiteAuditorPage page) {
		pagesChooserView.getPageSelectorComboBox().setSelectedItem(page);
	}
	
	private WebsiteAuditorProject getCurrentProject() {
		return (WebsiteAuditorProject) ((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject();
	}
	
	private void refreshAnalysisTab() {
		((PagesAnalysisTabController)getProvider(PagesAnalysisTabController.class)).invalidateTabsData();
	}
	
	/**
	 * Clears any bindings held in the two holders when the controller is released.
	 */
	protected void released() {
		Binder.unbind(pagesBinderHolder);
		Binder.unbind(selectionBinderHolder);
	}
	
	// Access helpers for the listener classes of this package.
	static void callRefreshOpenPages(PageAnalysisChooserPanelController controller) {
		controller.refreshOpenPages();
	}
	
	static void callCloseSelectedPage(PageAnalysisChooserPanelController controller) {
		controller.closeSelectedPage();
	}
	
	static void callRefreshAnalysisTab(PageAnalysisChooserPanelController controller) {
		controller.refreshAnalysisTab();
	}
	
	static BinderHolder getPagesBinderHolder(PageAnalysisChooserPanelController controller) {
		return controller.pagesBinderHolder;
	}
	
	static BinderHolder getSelectionBinderHolder(PageAnalysisChooserPanelController controller) {
		return controller.selectionBinderHolder;
	}
	
	static PagesChooserPanelView getPagesChooserView(PageAnalysisChooserPanelController controller) {
		return controller.pagesChooserView;
	}
	
	static void callUpdateCloseButton(PageAnalysisChooserPanelController controller) {
		controller.updateCloseButton();
	}
}
