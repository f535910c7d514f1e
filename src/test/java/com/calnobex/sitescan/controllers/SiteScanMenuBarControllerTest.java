/*
 * Starts a local HTTP server with two linked HTML pages and shows the main window. The tests then
 * drive menu items, dialogs and wizards on the Swing event thread. Tests that need data first call
 * openCrawledProject, which opens a project for the server's root and crawls it through the
 * rebuild wizard. Dialogs are found by polling the application's active dialog, and question boxes
 * are answered by Swing timers. After each test the server stops and the window is disposed. One
 * test reads the parameters file under the user's home directory, so it depends on that directory.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.props.PropsTreeViewController;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.MozApiKeysSettingsPanelController;
import com.calnobex.commons.application.modules.trial.controllers.LicenseDialogController;
import com.calnobex.commons.application.modules.report.props.controllers.CompanyInfoPanelController;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.props.ApplicationPropsPanelController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.sitescan.crawling.settings.controller.SpecifyCrawlingSettingsTabController;
import com.calnobex.sitescan.data.SiteScanExporter;
import com.calnobex.sitescan.modules.pagestab.controller.WebSitePagesPanelController;
import com.calnobex.sitescan.views.SSEditViewProjectInfoPanelView;
import com.calnobex.sitescan.views.SiteScanMenuBarView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (Preferences' lists among them), licence, tasks and exports from the main window, on a site crawled on this machine. */
public class SiteScanMenuBarControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Serves the site that openCrawledProject crawls; it is started before each test and stopped
     * after.
     */
    private HttpServer server;
    private SiteScanApplicationController application;
    /**
     * The panel of the project opened by openCrawledProject; it stays null in tests that don't
     * call it.
     */
    private SiteScanProjectPanelController panel;
    private SiteScanMenuBarView menuBar;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which openCrawledProject reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root page links to /a.html, and every other path gets a plain page, so a crawl finds
        // two pages.
        server.createContext("/", exchange -> {
            boolean home = exchange.getRequestURI().getPath().equals("/");
            byte[] body = (home ? "<html><body><a href='/a.html'>A</a></body></html>" : "<html><body>a</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The length given is the byte count of the body, so the response carries a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        onEdt(() -> {
            application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            application.showWindow();
            // The cast holds only while the window's menu bar is a SiteScanMenuBarView; the tests
            // reach menu items through it.
            menuBar = (SiteScanMenuBarView) application.getWindowView().getJMenuBar();
            return null;
        });
    }

    /** Opens a project for the site and crawls it through the rebuild wizard. */
    private void openCrawledProject() throws Exception {
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        onEdt(() -> {
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL(root));
            application.openNewProject(project);
            panel = application.getProjectsTab().getCurrentProjectPanelController();
            return null;
        });
        // rebuildProject waits on the wizard it opens, so it is posted and the wizard is then
        // found by polling.
        SwingUtilities.invokeLater(() -> panel.getProjectTabController().rebuildProject());
        WizardDialogController wizard = (WizardDialogController) waitForDialog(WizardDialogController.class);
        onEdt(() -> {
            // Finishing with the wizard's defaults starts the crawl.
            wizard.finish();
            return null;
        });
        // Waits up to 200 tries of 50 ms until there are at least two pages (root and /a.html) and
        // no task is left running.
        for (int i = 0; i < 200 && onEdt(() -> project().getPages().getList().size() < 2 || !application.getTaskManager().getTasks().isEmpty()); i++) {
            Thread.sleep(50);
        }
        // Then waits for any dialog shown after the crawl to close. If none closes, the test goes
        // on and its own checks decide.
        for (int i = 0; i < 200 && onEdt(() -> application.getActiveDialog().isPresent()); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void stop() throws Exception {
        // stop(0) closes the server at once, without waiting for exchanges still open.
        server.stop(0);
        onEdt(() -> {
            application.getWindowView().dispose();
            return null;
        });
    }

    /**
     * Before any project, Preferences opens the application settings (their labels are hidden) and OK takes
     * them; the items of a project's settings and File > Export wait for a project.
     */
    @Test
    public void applicationSettingsOpenFromPreferencesAndAreTaken() throws Exception {
        // With no project open, both items must be disabled.
        assertFalse(onEdt(() -> menuBar.getSpiderSettingsMenuItem().isEnabled() || menuBar.getExportMenuItem().isEnabled()));
        // The company info item opens Preferences, and the panel selected first is the company
        // info one.
        SwingUtilities.invokeLater(menuBar.getCompanyInfoMenuItem()::doClick);
        PropsDialogController dialog = (PropsDialogController) waitForDialog(PropsDialogController.class);
        assertEquals(CompanyInfoPanelController.class, onEdt(() -> selectedPanel(dialog)).getClass());
        onEdt(() -> {
            // the Moz API key has its node; OK keeps the key typed there with the settings
            ((PropsTreeViewController) dialog.getContentController()).selectPath(new Class[]{ApplicationPropsPanelController.class, MozApiKeysSettingsPanelController.class});
            // The first text field in the Moz panel is taken to be the key field.
            find(selectedPanel(dialog).getView(), JTextField.class, field -> true).setText("moz-key");
            dialog.accept();
            return null;
        });
        // accept closed the dialog, so no dialog is active.
        assertFalse(onEdt(() -> application.getActiveDialog().isPresent()));
        assertEquals("moz-key", application.getParameters().getMozApiSettings().getKey());
    }

    /**
     * The project's settings, where OK keeps a new website address (the project's tab takes it), and the
     * analytics account node that says sign-in can't be had.
     */
    @Test
    public void projectSettingsAndAnalyticsAccountOpenFromPreferences() throws Exception {
        openCrawledProject();
        // Opens the project's settings at the project info panel; it is posted because the dialog
        // blocks until closed.
        SwingUtilities.invokeLater(() -> panel.showSettings(new Class[]{SSEditViewProjectInfoPanelController.class}));
        PropsDialogController settings = (PropsDialogController) waitForDialog(PropsDialogController.class);
        onEdt(() -> {
            ((SSEditViewProjectInfoPanelView) selectedPanel(settings).getView()).getDomainTextField().setText("127.0.0.1:1/new/");
            settings.accept();
            return null;
        });
        assertEquals(new UnicodeURL("http://127.0.0.1:1/new/"), project().getDomain());
        // the project's tab is named after the new address
        assertEquals("http://127.0.0.1:1/new/", onEdt(() -> find(find(application.getProjectsTab().getView(), JTabbedPane.class, t -> true)
                .getTabComponentAt(0), JLabel.class, label -> true).getText()));
        // The spider settings item opens the dialog at the crawl settings tab.
        assertEquals(SpecifyCrawlingSettingsTabController.class, openSettings(menuBar.getSpiderSettingsMenuItem()).getClass());
        PanelController analytics = openSettings(menuBar.getAnalyticsAccountSettingsMenuItem());
        assertTrue(analytics instanceof GoogleAnalyticsSettingsPropsPanelController);
        // At least one label is expected in the analytics panel; for this test that is the sign-in
        // message.
        assertFalse(onEdt(() -> labels(analytics.getView())).isEmpty());
    }

    /**
     * In Preferences, a scheduled task removed and an export template added are kept out of the program's
     * data by Cancel (Preferences opens again with the task and without the template); OK takes and saves them.
     */
    @Test
    public void preferencesCancelKeepsTheTasksAndTemplatesAsTheyWere() throws Exception {
        // Both lists are taken once and read again after each pass, so the checks see what the
        // dialog left in the program's data.
        List<ExportTemplate> templates = application.getParametersService().getExportService().getExportTemplates();
        ScheduledTaskSettingsList tasks = application.getParameters().getScheduledTasksList();
        // One task is added so the list holds exactly one before the dialog opens.
        tasks.add(new ScheduledTaskSettingsBean(tasks, WebsiteAuditorCommand.getCommands().get(0), new HashMap<>()));
        // Runs on the event thread every 100 ms: any showing option pane gets "Mine" typed into
        // its first text field and is answered OK. This names the template that Add asks for.
        Timer namer = new Timer(100, e -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, shown -> true) : null;
                if (pane != null) {
                    find(pane, JTextField.class, field -> true).setText("Mine");
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        namer.start();
        // The first pass cancels and the second accepts with the same steps. On the second pass,
        // the count of one task and no templates proves that Cancel left both as they were.
        for (boolean ok : new boolean[]{false, true}) {
            SwingUtilities.invokeLater(menuBar.getCompanyInfoMenuItem()::doClick);
            PropsDialogController dialog = (PropsDialogController) waitForDialog(PropsDialogController.class);
            onEdt(() -> {
                PropsTreeViewController tree = (PropsTreeViewController) dialog.getContentController();
                // The tree is switched to the scheduled tasks node under the application settings,
                // so selectedPanel returns that list's panel.
                tree.selectPath(new Class[]{ApplicationPropsPanelController.class, WebsiteAuditorScheduledTasksListPanelController.class});
                JList<?> list = find(selectedPanel(dialog).getView(), JList.class, shown -> true);
                assertEquals(1, list.getModel().getSize());
                list.setSelectedIndex(0);
                find(selectedPanel(dialog).getView(), AbstractButton.class, button -> "Remove".equals(button.getText())).doClick();
                tree.selectPath(SiteScanPropsTreeViewController.SITe_EXPORT_TEMPLATES_PATH);
                assertEquals(0, find(selectedPanel(dialog).getView(), JList.class, shown -> true).getModel().getSize());
                // Add asks for a name from inside this block, and the timer answers it, so the
                // block can go on.
                find(selectedPanel(dialog).getView(), AbstractButton.class, button -> "Add".equals(button.getText())).doClick();
                if (ok) {
                    dialog.accept();
                } else {
                    dialog.cancel();
                }
                return null;
            });
            // After Cancel, one task and no template are expected; after OK, no task and the
            // template named Mine.
            assertEquals(ok ? 0 : 1, tasks.size());
            assertEquals(ok ? "[Mine]" : "[]", new ArrayList<>(templates).toString());
        }
        namer.stop();
        // OK also wrote the parameters file in the user's home directory; loaded back, it must
        // match what OK took.
        WebsiteAuditorApplicationParameters saved = (WebsiteAuditorApplicationParameters)
                new Database(new File(System.getProperty("user.home"), ".WebsiteAuditorApplicationParameters")).load();
        assertEquals(0, saved.getScheduledTasksList().size());
        assertEquals("[Mine]", saved.getExportTemplatesList().getList().toString());
    }

    /** The crawl ran as a background task; the Tasks button lists it once it has ended. */
    @Test
    public void tasksButtonListsTheEndedCrawl() throws Exception {
        openCrawledProject();
        // The ended crawl is among the task manager's results.
        assertFalse(onEdt(() -> application.getTaskManager().getResults()).isEmpty());
        // The Tasks button is found as the first button whose text ends in ": 0", that is, no task
        // running.
        AbstractButton tasks = onEdt(() -> find(application.getWindowView(), AbstractButton.class, b -> b.getText() != null && b.getText().endsWith(": 0")));
        List<String> cards = onEdt(() -> {
            tasks.doClick();
            List<String> texts = new ArrayList<>();
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                // Clicking opens a popup; the labels of every visible popup are gathered as the
                // task cards' texts.
                JPopupMenu popup = find(window, JPopupMenu.class, JPopupMenu::isVisible);
                if (popup != null) {
                    texts.addAll(labels(popup));
                }
            }
            return texts;
        });
        // The list must have some card, and not the empty-list text.
        assertFalse(cards.toString(), cards.isEmpty() || cards.contains("No tasks"));
    }

    /** The licence panel shows the edition a missing key gives, with its limit; no key is made. */
    @Test
    public void licencePanelShowsTheFreeEditionAndItsLimit() throws Exception {
        // Posted because the licence dialog blocks until closed.
        SwingUtilities.invokeLater(application::showLicenseDialog);
        DialogController dialog = waitForDialog(LicenseDialogController.class);
        List<String> texts = onEdt(() -> labels(dialog.getContentController().getView()));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("FREE")));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("500")));
    }

    /** An export template that names one column writes that column of each crawled page, its title first. */
    @Test
    public void exportTemplateWritesItsColumnOfTheCrawledPages() throws Exception {
        openCrawledProject();
        SiteScanExporter exporter = new SiteScanExporter();
        // Takes the first export column with a non-empty title and makes a template that holds
        // only that title.
        String title = exporter.getExportColumns(new ExportSettings(ExportType.CSV, null)).stream()
                .map(ExportColumn::getTitle).filter(name -> name != null && !name.isEmpty()).findFirst().get();
        String csv = onEdt(() -> {
            ExportTemplate template = new ExportTemplate(application.getParametersService().getExportService().getExportTemplates());
            template.setTemplate(title);
            return exporter.export(new ArrayList<>(project().getPages().getList()), new ExportSettings(ExportType.CSV, template),
                    panel.getProjectService());
        });
        // Expected: the title line, then one empty line for each of the two crawled pages, each
        // line ended by CRLF.
        assertEquals(title + "\r\n\r\n\r\n", csv);
    }

    /** In the edition a missing key gives, File > Export's Finish is refused with the change-licence message alone. */
    @Test
    public void exportIsRefusedWithTheChangeLicenceMessage() throws Exception {
        openCrawledProject();
        SwingUtilities.invokeLater(menuBar.getExportMenuItem()::doClick);
        WizardDialogController wizard = (WizardDialogController) waitForDialog(ExportWizardDialogController.class);
        List<Object> messages = new ArrayList<>();
        // Records the message of every question box that shows and answers it OK, so finish can
        // return.
        Timer responder = new Timer(100, e -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, shown -> true) : null;
                if (pane != null) {
                    messages.add(pane.getMessage());
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        responder.start();
        try {
            onEdt(() -> {
                // Moves one step on, then tries to finish; the refusal message appears during
                // finish.
                wizard.showNext();
                wizard.finish();
                return null;
            });
        } finally {
            // Stopped in finally, so a failing step does not leave the timer running into later
            // tests.
            responder.stop();
        }
        // Exactly one message is expected, naming the export feature.
        assertEquals(Collections.singletonList("This feature is not available in your edition: " + AbstractLicenseType.EXPORT.getDescription().getString()),
                messages);
    }

    /** The pages table is exported as shown: its columns, then one line a row. */
    @Test
    public void pagesTableExportsAsShown() throws Exception {
        openCrawledProject();
        File file = folder.newFile("pages.csv");
        onEdt(() -> {
            // The project tab's active controller is cast to the site structure tab, and that
            // tab's active controller to the pages panel; both casts hold only while those are the
            // tabs showing.
            WebSitePagesPanelController pages = (WebSitePagesPanelController)
                    ((SiteStructureTabController) panel.getProjectTabController().getActiveController()).getActiveController();
            // Refreshes the table's data before it is written, so the rows come from the crawl.
            pages.invalidateData();
            ExportTableColumnsActionListener.export(pages.getCustomizableTable(), file);
            return null;
        });
        List<String> lines = Files.readAllLines(file.toPath());
        // Three lines are expected: the header, then one line for each of the two pages; the first
        // page line starts with status 200.
        assertEquals(lines.toString(), 3, lines.size());
        assertTrue(lines.toString(), lines.get(1).startsWith("200"));
    }

    private WebsiteAuditorProject project() {
        return panel.getProject();
    }

    /** Clicks the menu item and returns the settings panel the dialog opened at. */
    private PanelController openSettings(AbstractButton item) throws Exception {
        SwingUtilities.invokeLater(item::doClick);
        DialogController dialog = waitForDialog(PropsDialogController.class);
        return onEdt(() -> {
            PanelController selected = selectedPanel(dialog);
            dialog.getWindowView().dispose();
            return selected;
        });
    }

    /**
     * Reads the panel behind the selected tree node through the node's private "controller" field.
     * getDeclaredField sees only fields the node's own class declares, so a node class without
     * such a field throws NoSuchFieldException. The code also needs a selection path, or it fails.
     */
    private static PanelController selectedPanel(DialogController dialog) throws Exception {
        JTree tree = find(dialog.getContentController().getView(), JTree.class, t -> true);
        Object node = ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
        java.lang.reflect.Field field = node.getClass().getDeclaredField("controller");
        field.setAccessible(true);
        return (PanelController) field.get(node);
    }

    /**
     * Sleeps before each check, up to 100 tries of 50 ms, until the active dialog is of the type;
     * the assertion names the type if it never appears.
     */
    private DialogController waitForDialog(Class<? extends DialogController> type) throws Exception {
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        for (int i = 0; i < 100 && dialog.get() == null; i++) {
            Thread.sleep(50);
            dialog.set(onEdt(() -> application.getActiveDialog().filter(type::isInstance).orElse(null)));
        }
        assertTrue(type.getSimpleName(), dialog.get() != null);
        return dialog.get();
    }

    /**
     * Collects the non-null texts of every JLabel, depth-first with a parent before its children.
     */
    private static List<String> labels(Component component) {
        List<String> texts = new ArrayList<>();
        if (component instanceof JLabel && ((JLabel) component).getText() != null) {
            texts.add(((JLabel) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts.addAll(labels(child));
            }
        }
        return texts;
    }

    /**
     * Depth-first, the component itself before its children; returns the first match or null.
     */
    private static <T> T find(Component component, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the callable on the event thread and waits for it, rethrowing on the test thread any
     * exception it threw. It must not be called from the event thread itself.
     */
    private static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
