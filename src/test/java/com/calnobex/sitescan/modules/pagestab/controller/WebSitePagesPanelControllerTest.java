package com.calnobex.sitescan.modules.pagestab.controller;

import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.PagesRemovedEvent;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Jobs 5, 8 and 9 in the Pages module of an open project: pages the project gains show in its table, the user's
 * filter narrows the table, another workspace chosen changes its columns, the selected pages get a tag and a note, and removed pages leave the project.
 */
public class WebSitePagesPanelControllerTest {

    private SiteScanApplicationController application;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ButtonsDialogController openDialog(Runnable click) throws Exception {
        SwingUtilities.invokeLater(click);
        AtomicReference<Object> dialog = new AtomicReference<>();
        for (int i = 0; i < 100 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        return (ButtonsDialogController) dialog.get();
    }

    @Test
    public void pagesAreShownFilteredTaggedNotedAndRemoved() throws Exception {
        AtomicReference<WebsiteAuditorProjectService> service = new AtomicReference<>();
        AtomicReference<WebSitePagesPanelView> view = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                service.set(application.openNewProject(project));
                view.set(find(application.getWindowView(), WebSitePagesPanelView.class));
                service.get().getResourcesService().addManuallyPages(Arrays.asList(new UnicodeURL("http://127.0.0.1:8080/a.html"),
                        new UnicodeURL("http://127.0.0.1:8080/b.html")), StringKey.NULL_STRING_KEY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        WebSitePagesTable table = view.get().getWebSitePagesTable();
        WebsiteAuditorProject project = service.get().getProject();
        WebsiteAuditorPage[] pages = new WebsiteAuditorPage[2];
        int[] columns = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(2, table.getRowCount());
            pages[0] = project.getPages().getList().get(0);
            pages[1] = project.getPages().getList().get(1);
            WebSitePagesPanelController controller = application.getProjectsTab().getCurrentProjectPanelController()
                    .getSubController(WebSitePagesPanelController.class);
            ((CompositeTableRowFilterImpl) controller.getFilter()).addFilter(new IFilter<String>() {
                public String getColumnIdentifier() {
                    return WebsiteAuditorPage.TAGS_FIELD.getKey();
                }

                public Operation<String> getOperation() {
                    return new ContainsOperation();
                }

                public String getText() {
                    return "kept";
                }
            });
            pages[1].setTags(Collections.singletonList("kept"));
            controller.refreshFilter();
            assertEquals(Collections.singletonList(pages[1]), table.getCustomizibleTableModel().getAllRowsInTable());
            ((CompositeTableRowFilterImpl) controller.getFilter()).clear();
            controller.refreshFilter();
            table.setRowSelectionInterval(0, 1);
            columns[0] = table.getColumnCount();
            project.getPagesWorkspaces().setActiveWorkspace(project.getPagesWorkspaces().getWorkspacesList().get(3));
        });
        SwingUtilities.invokeAndWait(() -> assertNotEquals(columns[0], table.getColumnCount()));

        ButtonsDialogController tagDialog = openDialog(() -> view.get().getPagesTablePopupMenuView().getAddTagsToPageMenuItem().doClick());
        SwingUtilities.invokeAndWait(() -> {
            find(tagDialog.getWindowView(), JTextField.class).setText("blog");
            tagDialog.accept();
        });
        ButtonsDialogController notesDialog = openDialog(() -> view.get().getPagesTablePopupMenuView().getSetNotesToPageMenuItem().doClick());
        SwingUtilities.invokeAndWait(() -> {
            find(notesDialog.getWindowView(), JTextArea.class).setText("check later");
            notesDialog.accept();
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(Arrays.asList("kept", "blog"), pages[1].getTags());
            assertEquals(Collections.singletonList("blog"), pages[0].getTags());
            assertEquals("check later", pages[0].getNotes());
            assertEquals("check later", pages[1].getNotes());
            table.setRowSelectionInterval(0, 0);
            AtomicInteger removedEvents = new AtomicInteger();
            application.getEventPublisherSubscriber().subscribe(PagesRemovedEvent.class, event -> removedEvents.incrementAndGet());
            view.get().getPagesTablePopupMenuView().getRemovePageMenuItem().doClick();
            assertEquals(1, removedEvents.get());
            assertEquals(1, project.getPages().size());
            assertEquals(1, table.getRowCount());
        });
    }
}
