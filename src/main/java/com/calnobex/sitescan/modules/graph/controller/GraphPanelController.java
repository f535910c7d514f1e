/*
 * Connects the graph module's views to the project's GraphService, the shared PageNodeModel and
 * workspace, and the changes manager. Each of these is fetched through providers every time it is
 * used. createView builds the views and binds every button. initController then builds the graph
 * once and registers the selection, change and page-event listeners. The justGenerated flag lets
 * the first refreshData skip the rebuild that initController has just done. Each what-if button
 * opens a dialog through showDialog, whose OK callback records the change and then refreshes the
 * message panels and the button states. released undoes the page event subscriptions that
 * initController made.
 */
package com.calnobex.sitescan.modules.graph.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManager;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManagerProvider;
import com.calnobex.sitescan.modules.graph.controller.allnodes.AllNodesDetailsPanelController;
import com.calnobex.sitescan.modules.graph.controller.filter.FilteredPagesFilterPanelController;
import com.calnobex.sitescan.modules.graph.controller.filter.GraphFilterCardController;
import com.calnobex.sitescan.modules.graph.controller.filter.GraphFilterDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink.GraphAddIncomingLinkDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink.GraphAddOutgoingLinkDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink.GraphAddRedirectLinkDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.addpage.GraphAddPageDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.marknode.GraphMarkNodeDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.removelink.GraphRemoveLinkDialogController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.removepage.GraphRemovePageDialogController;
import com.calnobex.sitescan.modules.graph.data.Change;
import com.calnobex.sitescan.modules.graph.data.GraphStyles;
import com.calnobex.sitescan.modules.graph.export.NodesExporter;
import com.calnobex.sitescan.modules.graph.listeners.ExportGraphChangelistActionListener;
import com.calnobex.sitescan.modules.graph.listeners.ExportVisualisationSiteMapActionListener;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphWorkspaceProvider;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.storage.StorageUtil;
import com.calnobex.sitescan.modules.graph.util.TagColorStorage;
import com.calnobex.sitescan.modules.graph.view.GraphPanelView;
import com.calnobex.sitescan.modules.graph.view.SiteGraphPanelView;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.changelist.ChangelistTable;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.graph.ColorizedTag;
import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.operation.GraphDetailsOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.ReplaceRedirectGraphOperation;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.PagesAddedEvent;
import com.calnobex.websiteauditor.service.event.PagesRemovedEvent;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The site graph module: the tool bar, the graph of the project's pages with its what-if tools, and the list of
 * its pages beside it. Builds the graph from the project's pages and links (with the what-if changes made),
 * computes its click depths and internal PageRank, and draws it by the chosen analyze method.
 */
public class GraphPanelController extends PanelController {

    private GraphPanelView view;
    private SiteGraphPanelView siteGraphView;
    /**
     * Holds the graph view on the left and, once initController adds the details controller, the
     * list of pages on the right.
     */
    private JSplitPane splitPane;
    /**
     * Null until initController runs. The layout button bound in createView reads it only when
     * clicked, so the earlier binding is harmless.
     */
    private SiteGraphViewController siteGraphViewController;
    /**
     * Null until initController adds it, which is why every use below checks it before
     * invalidating.
     */
    private AllNodesDetailsPanelController detailsController;
    /** Whether the graph was just built while the module was made, so that showing its data first needn't build it again. */
    private boolean justGenerated;
    /** Pages removed from or added to the project: the graph is built anew from them. */
    private ProjectHandler<ProjectEvent> pagesChangedHandler;

    @Override
    protected LocalizedPanel createView() {
        view = new GraphPanelView();
        siteGraphView = new SiteGraphPanelView();
        // The right side starts empty and is filled by the details controller's handler in
        // initController.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, siteGraphView, null);
        // A resize weight of 1.0 gives all extra width to the graph on the left when the window
        // grows.
        splitPane.setResizeWeight(1.0);
        splitPane.setBorder(null);
        view.addSiteMapContainer(splitPane);
        // Binding the tool bars here means the listeners exist before the controllers and models
        // they call are set up. They resolve those only when a button is pressed.
        bindToolBar();
        bindGraphToolBar();
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // The graph is built, with auto layout, before the child controllers are added, so they
        // start over a graph that already exists.
        generateData(true);
        justGenerated = true;
        // Both node selection and edge selection re-evaluate the selected-node buttons and the
        // remove-link button.
        getWorkspace().getPanel().addGraphNodeSelectionListener(id -> updateSelectedNodeButtons());
        getWorkspace().getPanel().addGraphEdgeSelectionListener((source, target) -> updateSelectedNodeButtons());
        siteGraphViewController = addChildContainerHandler(SiteGraphViewController.class, c -> siteGraphView.addGraphView(c));
        detailsController = addChildContainerHandler(AllNodesDetailsPanelController.class, c -> {
            splitPane.setRightComponent(c);
            // Puts the divider at 70% of the pane once the page list is in place, leaving most of
            // the room to the graph.
            splitPane.setDividerLocation(0.7);
        });
        // Every change the manager reports refreshes the message panels and the task count.
        getChangesManager().addChangeListener(this::refreshMessages);
        // Events are matched to this project's id. invokeLater moves the invalidation onto the
        // Swing event thread, and the same handler instance serves both event types.
        pagesChangedHandler = new ProjectHandler<>(getProjectService().getProjectId(), event -> SwingUtilities.invokeLater(this::invalidateData));
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().subscribe(PagesRemovedEvent.class, pagesChangedHandler);
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().subscribe(PagesAddedEvent.class, pagesChangedHandler);
    }

    /**
     * Unsubscribes the same handler instance from both event types, so page events stop
     * invalidating a released controller.
     */
    @Override
    protected void released() {
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().unsubscribe(PagesRemovedEvent.class, pagesChangedHandler);
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().unsubscribe(PagesAddedEvent.class, pagesChangedHandler);
    }

    @Override
    protected void refreshData() throws Exception {
        // shown again (such as once a rebuild of the project ends): the graph is built anew from the project's pages
        if (!justGenerated) {
            generateData(true);
        }
        // Cleared on every call, so only the first refresh after initController skips the rebuild.
        justGenerated = false;
        // Syncs the combo box and the all-links toggle with the settings stored in the service. If
        // setting the item fires the combo's listener, that listener returns early because the
        // method equals the service's.
        view.getAnalyzeMethodComboBox().setSelectedItem(getGraphService().getAnalyzeMethod());
        siteGraphView.getAllLinksModeButton().setSelected(getGraphService().isAllLinksMode());
        refreshMessages();
        updateSelectedNodeButtons();
    }

    /** (Re)builds the graph from the project's pages, the what-if changes and the filter, and draws it. */
    void generateData(boolean runAutoLayout) {
        GraphService graphService = getGraphService();
        PageNodeModel model = getModel();
        GraphPanelWorkspace workspace = getWorkspace();
        // An empty storage is used when coloring by tags is off, so nodes get no tag colors.
        model.setTagColorStorage(graphService.getSettings().isColorizeByTags() ? createTagColors() : TagColorStorage.empty());
        // The filter is passed as a function that reads the service's settings when the model
        // calls it, not when this line runs.
        model.dataGenerated(graphService, workspace, pages -> StorageUtil.filter(graphService.getSettings(), pages), graphService, runAutoLayout);
        // The analyze method is applied after dataGenerated, over the workspace model as just
        // rebuilt.
        model.updateAnalyzeMethod(graphService.getAnalyzeMethod(), workspace.getModel(), graphService);
        workspace.refreshPreviewAndRepaint();
    }

    /**
     * Sets the visibility of each message panel from the model and service state. It runs after
     * initial refreshes, recorded changes, discards and analyze method switches.
     */
    private void refreshMessages() {
        PageNodeModel model = getModel();
        GraphService graphService = getGraphService();
        siteGraphView.getSampleDataMessagePanel().setVisible(model.isLimitApplied());
        siteGraphView.getNotAllChangesAppliedDataMessagePanel().setVisible(!model.isAllChangesApplied());
        // This message shows only for the Page Views method when the top of the page views range
        // is 0, meaning no page has any recorded views.
        siteGraphView.getNoGoogleAnalyticsAccountMessagePanel().setVisible(graphService.getAnalyzeMethod() == GraphAnalyzeMethod.PAGE_VIEWS
                && graphService.getMinMaxPageViews().to() == 0);
        // Counts recorded GraphChanges, not the operations inside them. getChanges lists one row
        // per operation, so the table can have more rows than this number.
        siteGraphView.setTasksNumber(graphService.getGraphChanges().size());
    }

    private void updateSelectedNodeButtons() {
        boolean selected = getModel().isNodeSelected();
        siteGraphView.getSelectedNodeButtons().forEach(button -> button.setEnabled(selected));
        // a link can be removed once one of the selected page's links is selected
        UnicodeURL url = getModel().getSelectedUrl();
        UnicodeURL edgeSource = getModel().getSelectedEdge().getA();
        UnicodeURL edgeTarget = getModel().getSelectedEdge().getB();
        // Example: with page A selected and edge A→B selected, the button is enabled. With edge
        // C→D selected it stays disabled, because that edge doesn't touch A. A missing end of the
        // edge also disables it.
        siteGraphView.getRemoveLinkButton().setEnabled(url != null && edgeSource != null && edgeTarget != null
                && (url.equals(edgeSource) || url.equals(edgeTarget)));
    }

    private void bindToolBar() {
        view.getRebuildProjectButtonLockHolder().addActionListener(e -> getNotNullProvider(SiteScanProjectTabController.class).rebuildProject());
        view.getSchedulerButton().addActionListener(e -> ((ApplicationControllerImpl) getApplicationController()).configureScheduler());
        // Does nothing for a null item or for the method already in use, so selecting the same
        // method again causes no redraw.
        view.getAnalyzeMethodComboBox().addActionListener(e -> {
            GraphAnalyzeMethod method = (GraphAnalyzeMethod) view.getAnalyzeMethodComboBox().getSelectedItem();
            if (method != null && method != getGraphService().getAnalyzeMethod()) {
                getGraphService().setAnalyzeMethod(method);
                getModel().updateAnalyzeMethod(method, getWorkspace().getModel(), getGraphService());
                getWorkspace().refreshPreviewAndRepaint();
                refreshMessages();
            }
        });
        view.getFilterButton().addActionListener(e -> {
            GraphFilterDialogController dialog = createDialog(GraphFilterDialogController.class);
            // the filter's card is shown with the dialog's data, once the dialog is shown
            GraphFilterCardController filterCards = dialog.getSubController(GraphFilterCardController.class);
            // On OK the filtered-pages card commits its input first. If that throws, the message
            // is shown and the graph is not rebuilt.
            showDialog(dialog, view.getFilterButton(), () -> {
                if (filterCards.getActiveController() instanceof FilteredPagesFilterPanelController) {
                    try {
                        ((FilteredPagesFilterPanelController) filterCards.getActiveController()).acceptInput();
                    } catch (Exception ex) {
                        javax.swing.JOptionPane.showMessageDialog(view, ex.getMessage());
                        return;
                    }
                }
                // Rebuilds with auto layout, resets the zoom so the filtered graph fits, and
                // invalidates the page list so it matches the new graph.
                generateData(true);
                getWorkspace().getPanel().resetZoom();
                if (detailsController != null) {
                    detailsController.invalidateData();
                }
            });
        });
        view.getExportButton().addActionListener(e -> {
            // A new popup is built on every click and shown just under the export button.
            JPopupMenu menu = new JPopupMenu();
            addMenuItem(menu, "Export visualization", new ExportVisualisationSiteMapActionListener(this, this::getWorkspace));
            addMenuItem(menu, "Export node data", event -> exportNodes());
            // getChanges is passed as a supplier, so the change list is read when the export runs.
            addMenuItem(menu, "Export change list", new ExportGraphChangelistActionListener(this, this::getChanges));
            menu.show(view.getExportButton(), 0, view.getExportButton().getHeight());
        });
    }

    private static void addMenuItem(JPopupMenu menu, String key, java.awt.event.ActionListener listener) {
        // The menu text is the localized string for the key.
        JMenuItem item = new JMenuItem(new WebsiteAuditorStringKey(key).getString());
        item.addActionListener(listener);
        menu.add(item);
    }

    private void bindGraphToolBar() {
        // Layout runs through the child controller's data invalidation rather than through
        // generateData, so the graph itself is not rebuilt.
        siteGraphView.getDoGraphLayoutButton().addActionListener(e -> siteGraphViewController.invalidateData());
        siteGraphView.getRecalculateButton().addActionListener(e -> recalculate());
        siteGraphView.getFitToScreenButton().addActionListener(e -> getWorkspace().getPanel().resetZoom());
        // The zoom steps 1.25 and 0.8 are reciprocal, so zooming up once and down once returns to
        // the same scale.
        siteGraphView.getZoomUpButton().addActionListener(e -> getWorkspace().getPanel().zoom(1.25));
        siteGraphView.getZoomDownButton().addActionListener(e -> getWorkspace().getPanel().zoom(0.8));
        siteGraphView.getDarkModeButton().addActionListener(e -> getNotNullProvider(GraphTabController.class)
                .setStyleSchema(siteGraphView.getDarkModeButton().isSelected() ? GraphStyles.DARK_SCHEMA : GraphStyles.DEFAULT_SCHEMA));
        siteGraphView.getColorizeGraphButton().addActionListener(e -> {
            GraphService graphService = getGraphService();
            // Flips the stored setting, then builds the tag colors from the new value and recolors
            // the existing nodes without rebuilding the graph.
            graphService.setColorizeByTags(!graphService.getSettings().isColorizeByTags());
            getModel().setTagColorStorage(graphService.getSettings().isColorizeByTags() ? createTagColors() : TagColorStorage.empty());
            getModel().updateColor(getWorkspace().getModel(), graphService);
            getWorkspace().refreshPreviewAndRepaint();
        });
        siteGraphView.getPinButton().addActionListener(e -> {
            UnicodeURL url = getModel().getSelectedUrl();
            // Pinning needs a selected page. With none, the click does nothing.
            if (url != null) {
                getModel().pin(url, getGraphService(), getWorkspace());
            }
        });
        bindWhatIfTools();
        siteGraphView.getChangeListButton().addActionListener(e -> showChangeList());
        siteGraphView.getAllLinksModeButton().addActionListener(e -> {
            // The toggle's own state is the source of truth. It is stored in the service, applied
            // to the model, and the selection is then re-applied to the workspace before
            // repainting.
            boolean allLinks = siteGraphView.getAllLinksModeButton().isSelected();
            getGraphService().setAllLinksMode(allLinks);
            getModel().setAllLinksMode(allLinks, getWorkspace());
            getModel().updateSelection(getWorkspace());
            getWorkspace().refreshPreviewAndRepaint();
        });
    }

    /** The what-if changes: each dialog takes its input, then the change is made on the graph and listed. */
    private void bindWhatIfTools() {
        siteGraphView.getAddPageButton().addActionListener(e -> {
            GraphAddPageDialogController dialog = createDialog(GraphAddPageDialogController.class);
            // Adding a page needs no selection. The other tools capture the selected URL before
            // opening their dialog, so the recorded change uses the page selected at click time.
            showDialog(dialog, siteGraphView.getAddPageButton(), () -> getChangesManager().addActionAddPage(dialog.getPageUrl(), dialog.getCommentText()));
        });
        siteGraphView.getRemovePageButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            if (selected != null) {
                GraphRemovePageDialogController dialog = createDialog(GraphRemovePageDialogController.class);
                showDialog(dialog, siteGraphView.getRemovePageButton(), () -> getChangesManager().removePage(selected, dialog.getAnchorUrl(), dialog.getComment()));
            }
        });
        siteGraphView.getAddIncomingLinkButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            if (selected != null) {
                GraphAddIncomingLinkDialogController dialog = createDialog(GraphAddIncomingLinkDialogController.class);
                showDialog(dialog, siteGraphView.getAddIncomingLinkButton(), () -> getChangesManager().addIncomingLink(dialog.getSourceUrls(), selected,
                        dialog.getLinkType(), dialog.getAnchorText(), dialog.getImageUrl(), dialog.getAltText(), dialog.getCommentText()));
            }
        });
        siteGraphView.getAddOutgoingLinkButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            if (selected != null) {
                GraphAddOutgoingLinkDialogController dialog = createDialog(GraphAddOutgoingLinkDialogController.class);
                showDialog(dialog, siteGraphView.getAddOutgoingLinkButton(), () -> getChangesManager().addOutgoingLink(selected, dialog.getTargetUrls(),
                        dialog.getLinkType(), dialog.getAnchorText(), dialog.getImageUrl(), dialog.getAltText(), dialog.getCommentText()));
            }
        });
        siteGraphView.getAddRedirectLinkButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            if (selected != null) {
                GraphAddRedirectLinkDialogController dialog = createDialog(GraphAddRedirectLinkDialogController.class);
                showDialog(dialog, siteGraphView.getAddRedirectLinkButton(), () -> {
                    // A redirect is recorded only if the dialog returned a redirect URL. Otherwise
                    // OK changes nothing, though the messages are still refreshed.
                    if (dialog.getRedirectUrl() != null) {
                        getChangesManager().addRedirectLink(selected, dialog.getRedirectUrl(), dialog.getRedirectStatusCode(), dialog.getCommentText());
                    }
                });
            }
        });
        siteGraphView.getRemoveLinkButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            UnicodeURL edgeSource = getModel().getSelectedEdge().getA();
            UnicodeURL edgeTarget = getModel().getSelectedEdge().getB();
            // Same rule as updateSelectedNodeButtons: the selected edge must touch the selected
            // page, or no dialog opens.
            if (selected != null && edgeSource != null && edgeTarget != null && (selected.equals(edgeSource) || selected.equals(edgeTarget))) {
                GraphRemoveLinkDialogController dialog = createDialog(GraphRemoveLinkDialogController.class);
                // The link's source and target are taken from the dialog, not from the selected
                // edge.
                showDialog(dialog, siteGraphView.getRemoveLinkButton(), () -> getChangesManager().removeLink(dialog.getSourceUrl(), dialog.getTargetUrl(),
                        dialog.getOutgoingLinks(), dialog.getIncomingLinks(), dialog.getComment()));
            }
        });
        siteGraphView.getMarkNodeButton().addActionListener(e -> {
            UnicodeURL selected = getModel().getSelectedUrl();
            if (selected != null) {
                GraphMarkNodeDialogController dialog = createDialog(GraphMarkNodeDialogController.class);
                showDialog(dialog, siteGraphView.getMarkNodeButton(), () -> {
                    // Marking sets the label on the model directly. It is not recorded through the
                    // changes manager, so it doesn't appear in the change list.
                    getModel().setLabel(selected, dialog.getLabelGraphNode(), getGraphService(), getWorkspace());
                    getWorkspace().refreshPreviewAndRepaint();
                });
            }
        });
    }

    /** The list of the what-if changes, to export or to undo (the last one or all). */
    private void showChangeList() {
        ChangelistTable table = new ChangelistTable((ApplicationControllerImpl) getApplicationController());
        // fill runs once now and again after each discard, so the table always shows the changes
        // that remain.
        Runnable fill = () -> table.setChanges(getChanges());
        fill.run();
        // Application-modal, so setVisible below blocks until the dialog is closed.
        javax.swing.JDialog dialog = new javax.swing.JDialog(javax.swing.SwingUtilities.getWindowAncestor(view),
                new WebsiteAuditorStringKey("Change list").getString(), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        javax.swing.JPanel buttons = new javax.swing.JPanel();
        buttons.add(button("Export", new ExportGraphChangelistActionListener(this, this::getChanges)));
        buttons.add(button("Discard last change", event -> {
            // The table is refilled after the discard, then the messages, buttons and page list
            // are updated.
            getChangesManager().discardLastChange();
            fill.run();
            afterChangesDiscarded();
        }));
        buttons.add(button("Discard all changes", event -> {
            getChangesManager().discardAllChanges();
            fill.run();
            afterChangesDiscarded();
        }));
        // Close only disposes the dialog. Discards have already been applied when their buttons
        // were pressed.
        buttons.add(button("Close", event -> dialog.dispose()));
        dialog.getContentPane().add(new javax.swing.JScrollPane(table), java.awt.BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
        dialog.setSize(com.calnobex.commons.gui.util.ScalingUtil.dimension_SC(700, 400));
        dialog.setLocationRelativeTo(view);
        dialog.setVisible(true);
    }

    private static javax.swing.JButton button(String key, java.awt.event.ActionListener listener) {
        javax.swing.JButton button = new javax.swing.JButton(new WebsiteAuditorStringKey(key).getString());
        button.addActionListener(listener);
        return button;
    }

    /**
     * Refreshes the messages and task count, the selection buttons and the page list after a
     * discard.
     */
    private void afterChangesDiscarded() {
        refreshMessages();
        updateSelectedNodeButtons();
        if (detailsController != null) {
            detailsController.invalidateData();
        }
    }

    /** Shows the dialog at the button; on OK runs the change. */
    private void showDialog(UndecoratedOkCancelDialogController dialog, javax.swing.JComponent invoker, Runnable onOk) {
        // release sits in finally, so the dialog is released whether show returns or throws.
        try {
            dialog.show(invoker, result -> {
                // Cancel or close does nothing. Only OK runs the change and then refreshes the
                // messages and buttons.
                if (result == DialogController.OK_OPTION) {
                    onOk.run();
                    refreshMessages();
                    updateSelectedNodeButtons();
                }
            });
        } finally {
            dialog.release();
        }
    }

    /** Computes the click depths and internal PageRank again over the graph as changed, and redraws it. */
    void recalculate() {
        // Recomputes over the current graph, changes included, without rebuilding it from the
        // project's pages.
        getModel().recalculate(getGraphService(), getWorkspace());
        getWorkspace().refreshPreviewAndRepaint();
        if (detailsController != null) {
            detailsController.invalidateData();
        }
    }

    /** The project's tags, each with a color of its own. */
    private TagColorStorage createTagColors() {
        List<ColorizedTag> tags = new ArrayList<>();
        List<String> tagNames = getProjectService().getTagsList();
        for (int i = 0; i < tagNames.size(); i++) {
            // The hue steps by 0.618034 modulo 1, which spreads neighbouring tags far apart on the
            // colour wheel. Tag 0 gets hue 0, tag 1 gets 0.618 and tag 2 gets 0.236 (1.236 mod 1).
            // Saturation and brightness are fixed.
            Color color = Color.getHSBColor((i * 0.618034f) % 1f, 0.65f, 0.9f);
            // Masking to 24 bits drops the alpha channel. For example, 0xFF3366CC & 0xFFFFFF
            // formats as #3366CC.
            tags.add(new ColorizedTag(tagNames.get(i), String.format("#%06X", color.getRGB() & 0xFFFFFF), true));
        }
        return new TagColorStorage(tags);
    }

    /** The what-if changes, one row an operation, for the change list and its export. */
    List<Change> getChanges() {
        GraphService graphService = getGraphService();
        List<Change> changes = new ArrayList<>();
        for (GraphChange change : graphService.getGraphChanges()) {
            for (GraphOperation operation : change.getOperations()) {
                // Details operations give a target URL and details, redirect replacements give the
                // anchor URL and status code, and any other operation leaves both null.
                UnicodeURL target = operation instanceof GraphDetailsOperation ? ((GraphDetailsOperation<?>) operation).getTargetUrl()
                        : operation instanceof ReplaceRedirectGraphOperation ? ((ReplaceRedirectGraphOperation) operation).getAnchorUrl() : null;
                Object details = operation instanceof GraphDetailsOperation ? ((GraphDetailsOperation<?>) operation).getDetails()
                        : operation instanceof ReplaceRedirectGraphOperation ? ((ReplaceRedirectGraphOperation) operation).getStatusCode() : null;
                // The type is the enum name and the URLs are in Unicode form. The comment is the
                // parent change's details, shared by all its rows, and the trial flag comes from
                // the service for the source URL.
                changes.add(new Change(operation.getType().name(), operation.getSourceUrl().toUnicodeString(),
                        target == null ? null : target.toUnicodeString(), describe(details),
                        change.getDetails(), graphService.isTrial(operation.getSourceUrl())));
            }
        }
        return changes;
    }

    /** A change's details as the list shows them: a link's anchor (or image alt) text, a resource's address, a status code. */
    private static String describe(Object details) {
        // Checked before ResourceSource, so an object of both kinds shows its text.
        if (details instanceof LinkResourceSource) {
            return ((LinkResourceSource) details).getText();
        }
        if (details instanceof ResourceSource) {
            return ((ResourceSource) details).getLink();
        }
        // Anything else, such as a status code, is shown with String.valueOf. A null value stays
        // null.
        return details == null ? null : String.valueOf(details);
    }

    /** Exports the graph's pages with their metrics and link counts to a CSV file. */
    private void exportNodes() {
        NodesExporter exporter = new NodesExporter(getModel(), getGraphService());
        // The CSV is built in memory, first the header record and then one record per row, and
        // handed to ExportGenerator as a single string.
        try (StringWriter writer = new StringWriter()) {
            CsvWriter csvWriter = new CsvWriter(writer, ',');
            for (String head : exporter.getHead()) {
                csvWriter.write(head);
            }
            csvWriter.endRecord();
            for (Iterator<String[]> rows = exporter.getBody(); rows.hasNext(); ) {
                for (String cell : rows.next()) {
                    csvWriter.write(cell);
                }
                csvWriter.endRecord();
            }
            new ExportGenerator(this).saveCSVTemplateFile(getProjectService().getProject(), "site graph", writer.toString());
        } catch (IOException e) {
            // An IOException is rethrown unchecked, because this method is called from a menu
            // listener lambda that can't throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * This and the accessors below resolve through providers on every call instead of caching.
     */
    GraphService getGraphService() {
        return getProjectService().getGraphService();
    }

    PageNodeModel getModel() {
        return getNotNullProvider(GraphModelProvider.class).getModel();
    }

    GraphPanelWorkspace getWorkspace() {
        return getNotNullProvider(GraphWorkspaceProvider.class).getGraphPanelWorkspace();
    }

    GraphChangesManager getChangesManager() {
        return getNotNullProvider(GraphChangesManagerProvider.class).getChangesManager();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
