/*
 * Drives the report tab's real Swing interface on the event dispatch thread. Before each test it
 * starts an application controller and opens a project whose only page answered 404. It then
 * activates the reports card and selects the first stored template that contains a
 * site-audit-details widget. The tests click real buttons and lists, found by walking the
 * component tree by type and label. Dialogs that a click opens are answered by a Swing Timer,
 * whose actions run on the event thread while the dialog waits. Stored templates are read straight
 * from the application parameters, so assertions see what the panels changed.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.publish.controllers.CommonPublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Site Reports tab of an open project, its templates, their widgets and publishing (refused in the free edition). */
public class SiteScanWidgetReportCardControllerTest {

    /**
     * This is the URL of the project's only page, which setUp marks with status 404.
     */
    private static final String BROKEN_PAGE = "http://127.0.0.1:8080/missing";

    /**
     * The rule gives the publish test an empty folder of its own and deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fresh application is created before each test, and its window is disposed after.
     */
    private SiteScanApplicationController application;
    private SiteScanWidgetReportCardController card;
    /**
     * This panel holds the selected template and generates the report files the tests read.
     */
    private AbstractReportPanelController reportPanel;
    /**
     * Holds the first template in the application's list that has a site-audit-details widget;
     * setUp selects it, and the tests change or check it.
     */
    private IWidgetReportSettings detailed;

    @Before
    public void openSiteReports() throws Exception {
        // All of setUp touches Swing, so it runs through onEdt, which rethrows here any exception
        // the block throws.
        onEdt(() -> {
            application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
            WebsiteAuditorPage page = new WebsiteAuditorPage(project.getPages(), new UnicodeURL(BROKEN_PAGE), ResourceType.HTML);
            page.setHttpStatusCode(404);
            project.getPages().add(page);
            application.openNewProject(project);
            SiteScanProjectPanelController panel = application.getProjectsTab().getCurrentProjectPanelController();
            card = panel.getProjectTabController().activate(SiteScanWidgetReportCardController.class);
            reportPanel = card.findReportPanel();
            // JUnit makes a new instance for each test, so detailed starts null every time; the
            // null check keeps the first match rather than the last.
            for (IReportTemplate template : templates()) {
                if (detailed == null && types((IWidgetReportSettings) template).contains(WidgetType.SITE_AUDIT_DETAILS)) {
                    detailed = (IWidgetReportSettings) template;
                }
            }
            // Selects the template in the card's first list as a user would; the assertSame checks
            // that this selection reaches the report panel.
            find(card.getView(), JList.class).get(0).setSelectedValue(detailed, false);
            assertSame(detailed, reportPanel.getSelectedTemplate());
            return null;
        });
    }

    @After
    public void close() throws Exception {
        // Runs even when a test fails, so no showing window from one test is left for the next
        // test's Timer, which scans every window.
        onEdt(() -> {
            application.getWindowView().dispose();
            return null;
        });
    }

    /** A widget removed in the edit card leaves the template and the report. */
    @Test
    public void widgetRemovedInTheEditCardLeavesTheReport() throws Exception {
        onEdt(() -> {
            // generateReport returns a file, and read decodes it as UTF-8 so the widget's marker
            // can be searched for.
            assertTrue(read(reportPanel.generateReport()).contains("site_audit_details"));
            SiteScanEditWidgetReportPanelController edit = card.showEdit();
            JList<?> widgets = find(edit.getView(), JList.class).get(0);
            // The edit list is expected to show widgets in the template's order, so the widget's
            // index in types(detailed) is its row in the list.
            widgets.setSelectedIndex(types(detailed).indexOf(WidgetType.SITE_AUDIT_DETAILS));
            button(edit.getView(), "Remove").doClick();
            // Remove acts on the template object itself: detailed, the one the report panel holds,
            // no longer has the widget.
            assertFalse(types(detailed).contains(WidgetType.SITE_AUDIT_DETAILS));
            button(edit.getView(), "Done").doClick();
            // Done is expected to switch the card back to its preview sub-controller.
            assertSame(card.getActiveController(), card.getSubController(SiteScanPreviewWidgetReportPanelController.class));
            // The report generated again no longer carries the removed widget's marker.
            assertFalse(read(reportPanel.generateReport()).contains("site_audit_details"));
            return null;
        });
    }

    /** A template moved down in the templates list moves in the application's templates; the report keeps it. */
    @Test
    public void templateMovedDownKeepsBeingTheReportsTemplate() throws Exception {
        onEdt(() -> {
            int index = templates().indexOf(detailed);
            button(card.getView(), "Move down").doClick();
            // The move must show in the application's stored list, one place later, while the
            // panel still holds the same template object.
            assertEquals(index + 1, templates().indexOf(detailed));
            assertSame(detailed, reportPanel.getSelectedTemplate());
            return null;
        });
    }

    /** A template renamed to its own name keeps it, with no message that the name exists. */
    @Test
    public void templateRenamedToItsOwnNameIsNotRefused() throws Exception {
        // The name is set before the click, so the name typed back into the dialog equals the
        // current one.
        detailed.setName("Site audit");
        // The Timer fills this list on the event thread, and the test reads it after the Timer
        // stops; only panes that take no input are recorded.
        List<Object> messages = new ArrayList<>();
        // Every 100 ms the Timer answers each option pane in every showing window: an input pane
        // gets the same name, a message pane is recorded, and each pane is closed with OK.
        Timer responder = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                // Window.getWindows also returns windows that are not showing, so their panes are
                // skipped.
                for (JOptionPane pane : window.isShowing() ? find(window, JOptionPane.class) : new ArrayList<JOptionPane>()) {
                    if (pane.getWantsInput()) {
                        pane.setInputValue("Site audit");
                    } else {
                        messages.add(pane.getMessage());
                    }
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        responder.start();
        try {
            onEdt(() -> {
                // The assertions below rely on this click returning only after the dialogs it
                // opens have been answered by the Timer.
                button(card.getView(), "Rename").doClick();
                return null;
            });
        } finally {
            // Stopping the Timer in finally means a failed click leaves no Timer firing into later
            // tests.
            responder.stop();
        }
        // An empty list means no message pane appeared, including none saying that the name is
        // taken.
        assertEquals(new ArrayList<>(), messages);
        assertEquals("Site audit", detailed.getName());
    }

    /** A template added through the site add-template wizard holds the header, the parts ticked and the footer. */
    @Test
    public void templateAddedThroughTheWizardHoldsTheTickedParts() throws Exception {
        // The new template is expected at index before, which is the end of the list.
        int before = templates().size();
        // The Timer sets this when it sees the wizard's parts step; it stays false if that step
        // never shows.
        AtomicBoolean fitted = new AtomicBoolean();
        // Each tick handles at most one dialog and then returns: any option pane first, which gets
        // the template name, otherwise the first showing JDialog.
        Timer responder = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                for (JOptionPane pane : window.isShowing() ? find(window, JOptionPane.class) : new ArrayList<JOptionPane>()) {
                    // This is the name prompt; returning ends the tick, so the wizard is handled
                    // on later ticks.
                    pane.setInputValue("Audit summary");
                    pane.setValue(JOptionPane.OK_OPTION);
                    return;
                }
            }
            for (Window window : Window.getWindows()) {
                if (!window.isShowing() || !(window instanceof JDialog)) {
                    continue;
                }
                List<JCheckBox> parts = find(window, JCheckBox.class);
                if (parts.isEmpty()) {
                    // A dialog with no check boxes is the first step; Next is queued with
                    // invokeLater, so this tick ends before the step change runs.
                    SwingUtilities.invokeLater(button(window, "Next >")::doClick);
                } else {
                    // the dialog, sized for the first step, has grown to fit the parts
                    fitted.set(window.getHeight() >= window.getPreferredSize().height);
                    for (JCheckBox part : parts) {
                        // Only the box labelled 'Site audit summary' stays ticked, and every other
                        // part is cleared.
                        part.setSelected("Site audit summary".equals(part.getText()));
                    }
                    // Finish is also queued, so the wizard ends after this tick returns.
                    SwingUtilities.invokeLater(button(window, "Finish")::doClick);
                }
                return;
            }
        });
        responder.start();
        try {
            onEdt(() -> {
                button(card.getView(), "New").doClick();
                return null;
            });
        } finally {
            responder.stop();
        }
        // Fails if the parts step never appeared or if the dialog was shorter than its preferred
        // height there.
        assertTrue(fitted.get());
        assertEquals(before + 1, templates().size());
        IWidgetReportSettings added = (IWidgetReportSettings) templates().get(before);
        assertEquals("Audit summary", added.getName());
        // The list is compared in full, so the order of header, part and footer is checked as
        // well.
        assertEquals(java.util.Arrays.asList(WidgetType.HEADER, WidgetType.SITE_AUDIT_SUMMARY, WidgetType.FOOTER), types(added));
        // The template just added becomes the report panel's selected template.
        assertSame(added, reportPanel.getSelectedTemplate());
    }

    /** Publishing the report is refused in the edition a missing key gives, with the change-licence message. */
    @Test
    public void publishingIsRefusedInTheFreeEdition() throws Exception {
        // The publish step would write here; the folder must still be empty at the end.
        File target = folder.newFolder("published");
        List<Object> messages = new ArrayList<>();
        // The Timer records the message of every option pane in a showing window and closes each
        // pane with OK.
        Timer responder = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                for (JOptionPane pane : window.isShowing() ? find(window, JOptionPane.class) : new ArrayList<JOptionPane>()) {
                    messages.add(pane.getMessage());
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        responder.start();
        try {
            onEdt(() -> {
                // The publish wizard is created from the report panel and given that panel as its
                // report source.
                CommonPublishReportWizardDialogController dialog = reportPanel.createDialog(CommonPublishReportWizardDialogController.class);
                dialog.setReportSource(reportPanel);
                List<JTextField> fields = find(dialog.getContentController().getView(), JTextField.class);
                // The first two text fields of the content view are taken as the target path and
                // the e-mail address, by their order in the view.
                fields.get(0).setText(target.getPath());
                fields.get(1).setText("customer@example.com");
                // accept confirms the wizard; the refusal is expected to appear as a message pane,
                // which the Timer answers.
                dialog.accept();
                return null;
            });
        } finally {
            responder.stop();
        }
        // There is exactly one message, ending with the description of the publish-report licence
        // type, and nothing was written to the folder.
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).toString().endsWith(AbstractLicenseType.PUBLISH_REPORT.getDescription().getString()));
        assertEquals(0, target.list().length);
    }

    /**
     * Read fresh from the application parameters on each call, so the tests see the list after the
     * panels have changed it.
     */
    private List<IReportTemplate> templates() {
        return ((ReportApplicationParameters) application.getParameters()).getReportApplicationData().getReportTemplatesList().getList();
    }

    /**
     * Lists the widget types in the template's order, so the tests can compare order and find a
     * widget's index.
     */
    private static List<WidgetType> types(IWidgetReportSettings template) {
        List<WidgetType> types = new ArrayList<>();
        for (IWidgetSettings widget : template.getWidgets()) {
            types.add(widget.getType());
        }
        return types;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns the first button, depth first, whose text equals the label; a missing button fails
     * the test with the label as its message.
     */
    private static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Walks the tree depth first: a matching component is added before its own children, so
     * results follow tree order. The container passed in is not itself tested.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Runs the action on the event dispatch thread and waits. A checked or runtime exception is
     * stored and rethrown on the calling thread. An Error such as a failed assertion is not caught
     * here and reaches the caller wrapped by invokeAndWait.
     */
    private static <T> T onEdt(Callable<T> action) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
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
