package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.filtercombobox.FilteredComboBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.pageanalysis.views.PagesAnalysisChooserPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.KeywordsRemovedEvent;
import com.calnobex.websiteauditor.service.event.PageImportantKeywordChangedEvent;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The bar above the Page Audit modules: chooses the analyzed page the modules show, adds or edits one (with its
 * target keywords), opens it in the browser, updates its audit and removes it from the analysis.
 */
public class PageAnalysisChooserPanelController extends PanelController {

    /** Read by the older page card ({@code controllers/PageAnalysisCardController}): 0 shows only its empty card where no page is chosen. */
    public static int flowMode;
    /** Read by the older page-open step ({@code controllers/WebsiteAuditorPageOpenPanelController}): at 0 a page with keywords leaves both buttons as set. */
    public static int flowState;

    private PagesAnalysisChooserPanelView view;
    private boolean updating;
    /** Keywords mapped to or taken from pages (in the keyword map too): the pages to choose from change. */
    private ProjectHandler<ProjectEvent> keywordsHandler;

    @Override
    protected LocalizedPanel createView() {
        view = new PagesAnalysisChooserPanelView(this, () -> getTabController().isContentAuditMode());
        FilteredComboBox comboBox = view.getPageSelectorComboBox();
        comboBox.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && !updating) {
                getTabController().invalidateCards();
                getTabController().updateAudit(getSelectedPage(), null);
            }
        });
        view.addCreateAnalyzedPageActionListener(ErrorProofActionListener.newInstance(
                event -> getTabController().showCreatePageDialog((JComponent) event.getSource(), true)));
        view.addEditAnalyzedPageActionListener(ErrorProofActionListener.newInstance(
                event -> getTabController().showEditPageDialog((JComponent) event.getSource(), true)));
        view.getOpenUrlButton().addActionListener(ErrorProofActionListener.newInstance(() -> {
            WebsiteAuditorPage page = getSelectedPage();
            if (page != null) {
                Platform.openURL(page.getUrl());
            }
        }));
        view.getUpdatePopupMenu().getUpdatePageAndCompetitorsItem().addActionListener(ErrorProofActionListener.newInstance(this::updatePage));
        view.getUpdatePopupMenu().getUpdateContentItem().addActionListener(ErrorProofActionListener.newInstance(this::updateContent));
        view.getSettingsPopupMenu().getEditPageItem().addActionListener(ErrorProofActionListener.newInstance(
                event -> getTabController().showEditPageDialog(view.getAddAnalyzeButton(), true)));
        view.getSettingsPopupMenu().getRemovePageItem().addActionListener(ErrorProofActionListener.newInstance(this::removePage));
        return view;
    }

    @Override
    protected void initController() throws Exception {
        WebsiteAuditorProjectService projectService = getProjectService();
        if (projectService != null) {
            keywordsHandler = new ProjectHandler<>(projectService.getProjectId(), event -> SwingUtilities.invokeLater(this::pagesChanged));
            getEvents().subscribe(PageImportantKeywordChangedEvent.class, keywordsHandler);
            getEvents().subscribe(KeywordsRemovedEvent.class, keywordsHandler);
        }
    }

    @Override
    protected void released() {
        if (keywordsHandler != null) {
            getEvents().unsubscribe(PageImportantKeywordChangedEvent.class, keywordsHandler);
            getEvents().unsubscribe(KeywordsRemovedEvent.class, keywordsHandler);
        }
    }

    private EventPublisherSubscriber getEvents() {
        return ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber();
    }

    /** Lists the analyzed pages anew; where the page shown is no longer one, the modules show the page chosen now. */
    private void pagesChanged() {
        WebsiteAuditorPage shown = getSelectedPage();
        refreshData();
        if (shown != getSelectedPage()) {
            getTabController().invalidateCards();
        }
    }

    @Override
    protected void refreshData() {
        getView();
        WebsiteAuditorProjectService projectService = getProjectService();
        if (projectService == null) {
            return;
        }
        List<WebsiteAuditorPage> pages = new ArrayList<>();
        for (IPage page : projectService.getPageAnalysisService().getAnalyzedPages()) {
            pages.add((WebsiteAuditorPage) page);
        }
        WebsiteAuditorPage selected = getSelectedPage();
        updating = true;
        try {
            FilteredComboBox comboBox = view.getPageSelectorComboBox();
            comboBox.setItems(pages);
            if (selected != null && pages.contains(selected)) {
                comboBox.setSelectedItem(selected);
            } else if (!pages.isEmpty()) {
                comboBox.setSelectedIndex(0);
            }
        } finally {
            updating = false;
        }
    }

    /** @return the page the modules show, or null where no page is analyzed */
    public WebsiteAuditorPage getSelectedPage() {
        return view == null ? null : (WebsiteAuditorPage) view.getPageSelectorComboBox().getSelectedItem();
    }

    /** Shows the page (adding it to the chooser where it is new) in all the modules. */
    public void selectPage(WebsiteAuditorPage page) {
        refreshData();
        FilteredComboBox comboBox = view.getPageSelectorComboBox();
        updating = true;
        try {
            if (page != null && !comboBox.getItems().contains(page)) {
                List<Object> items = new ArrayList<>(comboBox.getItems());
                items.add(page);
                comboBox.setItems(items);
            }
            comboBox.setSelectedItem(page);
        } finally {
            updating = false;
        }
        getTabController().invalidateCards();
        if (page != null) {
            // a page whose audit is out of date (new target keywords) is audited again as it is opened
            getTabController().updateAudit(page, null);
        }
    }

    public void setChooserVisible(boolean visible) {
        getView().setVisible(visible);
    }

    private void updatePage() {
        WebsiteAuditorPage page = getSelectedPage();
        if (page != null) {
            page.setInvalidAudit(true);
            getTabController().updateAudit(page, null);
        }
    }

    /** Re-checks the page's content against the competitors it has, which are not searched for anew. */
    private void updateContent() {
        WebsiteAuditorPage page = getSelectedPage();
        if (page != null) {
            ((SiteScanApplicationController) getApplicationController()).getTaskService()
                    .addUpdateContentOptimizationTask(getProjectService(), page, Collections.emptyList(), null);
        }
    }

    private void removePage() {
        WebsiteAuditorPage page = getSelectedPage();
        if (page != null) {
            getProjectService().getPageAnalysisService().removePage(page.getUrl());
            refreshData();
            getTabController().invalidateCards();
        }
    }

    private PagesAnalysisTabController getTabController() {
        return getNotNullProvider(PagesAnalysisTabController.class);
    }

    private WebsiteAuditorProjectService getProjectService() {
        ProjectServiceProvider provider = getProvider(ProjectServiceProvider.class);
        return provider == null ? null : (WebsiteAuditorProjectService) provider.getProjectService();
    }
}
