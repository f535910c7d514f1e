/*
 * Checks the Pages module of an open project through its table, popup menu and toolbar. The first
 * test adds two pages, filters the table by tag, switches workspace, tags and notes both pages
 * through their dialogs, and removes one page. The second test runs a Swing timer that picks a
 * prepared file in any file chooser and closes every message box, keeping each box for later
 * checks. With that running it clicks the copy items and the custom search button, expects two
 * refusal messages and an unchanged clipboard, then exports to a path whose folder is missing and
 * expects an error naming that path.
 */
package com.calnobex.sitescan.modules.pagestab.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.PagesRemovedEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * In the Pages module of an open project: pages the project gains show in its table, the user's
 * filter narrows the table, another workspace chosen changes its columns, the selected pages get a tag and a note, and removed pages leave the project;
 * in the edition a missing key gives, copying rows and the custom search are refused; a failed export says so.
 */
public class WebSitePagesPanelControllerTest {

    /**
     * A fresh directory per test; the export target below is placed under a subfolder that is
     * never created.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SiteScanApplicationController application;
    /**
     * Message boxes in the order the responder met them; read by the second test to check what was
     * shown.
     */
    private final List<JOptionPane> messages = new ArrayList<>();
    /**
     * File for the next file chooser; cleared once used, so only one chooser gets it.
     */
    private File answer;
    /**
     * Fires every 100 ms on the event thread; it is started only in the second test and stopped in
     * close.
     */
    private final Timer responder = new Timer(100, e -> answerDialogs());

    @After
    public void close() throws Exception {
        // Stopped before the window is disposed, so no tick acts on windows that are being torn
        // down.
        responder.stop();
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Depth-first, pre-order search; non-containers are treated as having no children.
     */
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

    /** Chooses the file a file chooser waits for; closes the messages shown, keeping them. */
    private void answerDialogs() {
        // Only showing windows are searched, so hidden or disposed windows left in
        // Window.getWindows() are skipped.
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
            // A chooser with a waiting answer takes priority over a message box in the same
            // window, and only one of them is handled per window per tick.
            if (chooser != null && answer != null) {
                chooser.setSelectedFile(answer);
                answer = null;
                // Approving closes the chooser as if the user had picked the file.
                chooser.approveSelection();
            } else if (pane != null) {
                messages.add(pane);
                // Setting a value on a JOptionPane closes the dialog it sits in, as an OK click
                // would.
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    }

    /**
     * Flattens the menu tree depth-first, each item before its own sub-items, so nested copy items
     * are found too.
     */
    private static List<MenuElement> items(MenuElement menu) {
        List<MenuElement> items = new ArrayList<>();
        for (MenuElement item : menu.getSubElements()) {
            items.add(item);
            items.addAll(items(item));
        }
        return items;
    }

    /**
     * Posts the click without waiting, then polls at most 100 times at 50 ms, about five seconds;
     * returns null if no dialog became active.
     */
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
        // One-element arrays let the event-thread lambdas hand values back to the test thread.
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
            // Tagging only the second page, then refreshing, leaves just that page in the table.
            pages[1].setTags(Collections.singletonList("kept"));
            controller.refreshFilter();
            assertEquals(Collections.singletonList(pages[1]), table.getCustomizibleTableModel().getAllRowsInTable());
            ((CompositeTableRowFilterImpl) controller.getFilter()).clear();
            controller.refreshFilter();
            // Both rows are selected, so the tag and notes dialogs apply to both pages.
            table.setRowSelectionInterval(0, 1);
            columns[0] = table.getColumnCount();
            // The fourth workspace in the list is made active; the column count taken just before
            // lets the next step see the change.
            project.getPagesWorkspaces().setActiveWorkspace(project.getPagesWorkspaces().getWorkspacesList().get(3));
        });
        // Checked in a later event-thread task, after work queued by the workspace switch has run.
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
            // Tags are appended: the second page keeps "kept" and gains "blog", while the first
            // page gets only "blog".
            assertEquals(Arrays.asList("kept", "blog"), pages[1].getTags());
            assertEquals(Collections.singletonList("blog"), pages[0].getTags());
            assertEquals("check later", pages[0].getNotes());
            assertEquals("check later", pages[1].getNotes());
            // Only the first row is selected, so exactly one page is removed.
            table.setRowSelectionInterval(0, 0);
            AtomicInteger removedEvents = new AtomicInteger();
            // Subscribed before the click so the event raised by the removal is counted.
            application.getEventPublisherSubscriber().subscribe(PagesRemovedEvent.class, event -> removedEvents.incrementAndGet());
            view.get().getPagesTablePopupMenuView().getRemovePageMenuItem().doClick();
            assertEquals(1, removedEvents.get());
            assertEquals(1, project.getPages().size());
            assertEquals(1, table.getRowCount());
        });
    }

    @Test
    public void copyAndCustomSearchAreRefusedAndAFailedExportSaysSo() throws Exception {
        AtomicReference<WebSitePagesPanelView> view = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                application.openNewProject(project).getResourcesService()
                        .addManuallyPages(Collections.singletonList(new UnicodeURL("http://127.0.0.1:8080/a.html")), StringKey.NULL_STRING_KEY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            view.set(find(application.getWindowView(), WebSitePagesPanelView.class));
        });
        // Started only now, so it is running before the clicks below raise their messages and the
        // export opens its file chooser.
        responder.start();
        SwingUtilities.invokeAndWait(() -> {
            view.get().getWebSitePagesTable().setRowSelectionInterval(0, 0);
            // The clipboard is seeded so that, if it still holds "kept" afterwards, no copy went
            // through.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kept"), null);
            // Every copy item found anywhere in the popup's tree is clicked.
            for (MenuElement item : items(view.get().getPagesTablePopupMenuView().getPopupMenu())) {
                if (item instanceof CopyTableMenuItem) {
                    ((CopyTableMenuItem) item).doClick();
                }
            }
            view.get().getPagesTablePopupMenuView().getPopupMenu().setVisible(false);
            view.get().getToolBar().getCustomSearchButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            // One message per refused feature: first the copy item, whose text ends with the copy
            // feature's description, then the custom search.
            assertEquals(2, messages.size());
            assertTrue(messages.get(0).getMessage().toString().endsWith(AbstractLicenseType.COPY_AS_TEXT.getDescription().getString()));
            assertEquals("This feature is not available in your edition", messages.get(1).getMessage());
            // No dialog is active, so the custom search dialog never opened.
            assertFalse(application.getActiveDialog().isPresent());
        });
        assertEquals("kept", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // The "missing" folder does not exist, so writing the export there fails.
        File missing = new File(folder.getRoot(), "missing/pages.csv");
        // Set before the click so the responder gives this file to the export's chooser.
        answer = missing;
        SwingUtilities.invokeAndWait(() -> view.get().getToolBar().getExportButton().doClick());
        // Polls at most 50 times at 100 ms for the third message, the export error.
        for (int i = 0; i < 50 && messages.size() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, messages.size());
        assertEquals(JOptionPane.ERROR_MESSAGE, messages.get(2).getMessageType());
        assertTrue(String.valueOf(messages.get(2).getMessage()), String.valueOf(messages.get(2).getMessage()).contains(missing.getPath()));
        // The failed export leaves no file behind.
        assertFalse(missing.exists());
    }
}
