/*
 * Writes a settings file into the user's home holding one stored task, launches the program with a
 * -task argument, and checks that the task still loads while every scheduler entry point is
 * refused. A Swing timer, started before launch, keeps closing any message pane that is showing
 * and records its text, so modal messages never stall the test. refusals() turns that record into
 * feature names, and the expected count grows as each entry point is tried: one at startup, two
 * after configureScheduler, four after both Schedule buttons. find walks the component tree to
 * reach the views whose buttons are clicked.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.websiteauditor.WebsiteAuditorApplicationStarter;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.pageanalysis.views.PagesAnalysisChooserPanelView;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In the edition a missing key gives, a settings file holding a stored task loads and the program starts, but
 * the scheduler refuses to run the task and to open its task list (from the modules' Schedule buttons too), with the
 * change-licence message.
 */
public class WebsiteAuditorScheduledTasksListPanelControllerTest {

    /**
     * Gives each run a fresh folder for the project file, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Message objects in the order the responder closed them; the timer appends on the event
     * thread.
     */
    private final List<Object> messages = new ArrayList<>();
    /**
     * A Swing Timer fires on the event dispatch thread and repeats, so a message is closed within
     * about 100 ms of showing.
     */
    private final Timer responder = new Timer(100, e -> closeMessages());

    @Test(timeout = 60000)
    public void storedTaskLoadsAndTheSchedulerIsRefused() throws Exception {
        // Left empty on purpose: if the task ran against this project the file would gain content,
        // and its length is later asserted to be 0.
        File projectFile = folder.newFile("site.waproject");
        File settings = new File(System.getProperty("user.home"), ".WebsiteAuditorApplicationParameters");
        // Creates the home folder if absent, so the save below has a place to write.
        settings.getParentFile().mkdirs();
        WebsiteAuditorApplicationParameters stored = new WebsiteAuditorApplicationParameters();
        // The list is owned by the stored parameters, so adding to it puts the task into what gets
        // saved.
        ScheduledTaskSettingsList storedTasks = stored.getScheduledTasksList();
        // a task as the wizard stores it: its command name is the program's, which the hidden table leaves empty
        ScheduledTaskSettingsBean storedTask = new ScheduledTaskSettingsBean(storedTasks, WebsiteAuditorCommand.getCommands().get(0), new HashMap<>());
        storedTask.setProjectPaths(Collections.singletonList(projectFile.getPath()));
        storedTasks.add(storedTask);
        // The settings file saved here is what the launched program is expected to load, as the
        // task-count assertion checks.
        new Database(settings).save(stored);

        // Started before main so that a modal message shown during startup is already being
        // watched for and closed.
        responder.start();
        WebsiteAuditorApplicationStarter.main(new String[]{"-task", "1"});
        SiteScanApplicationController application = (SiteScanApplicationController) ApplicationControllerImpl.getInstance();
        ScheduledTaskSettingsList tasks = application.getParameters().getScheduledTasksList();
        assertEquals(1, tasks.size());
        // Exactly one refusal so far, and it names the scheduler feature.
        assertEquals(Collections.singletonList(AbstractLicenseType.SCHEDULER.getDescription().getString()), refusals());
        assertEquals(0, projectFile.length());
        // Run on the event thread like a menu action; it must add a second refusal rather than
        // open the task list.
        SwingUtilities.invokeAndWait(application::configureScheduler);
        assertEquals(2, refusals().size());
        SwingUtilities.invokeAndWait(() -> assertFalse(application.getActiveDialog().isPresent()));

        // the Schedule buttons of the Pages toolbar and of Page Audit ask the same
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        AtomicReference<SiteScanProjectPanelController> panel = new AtomicReference<>();
        // Opened on the event thread; the AtomicReference carries the panel controller out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> {
            application.openNewProject(project);
            panel.set(application.getProjectsTab().getCurrentProjectPanelController());
        });
        SwingUtilities.invokeAndWait(find(panel.get().getView(), WebSitePagesPanelView.class).getToolBar().getSchedulerButton()::doClick);
        // Activating the Page Audit tab first, so its chooser view can be found in the panel
        // before its button is clicked.
        SwingUtilities.invokeAndWait(() -> panel.get().getProjectTabController().activate(PagesAnalysisTabController.class));
        SwingUtilities.invokeAndWait(find(panel.get().getView(), PagesAnalysisChooserPanelView.class).getSchedulerButton()::doClick);
        // Four in all: startup, configureScheduler, and the two Schedule buttons.
        assertEquals(Collections.nCopies(4, AbstractLicenseType.SCHEDULER.getDescription().getString()), refusals());
        SwingUtilities.invokeAndWait(() -> assertFalse(application.getActiveDialog().isPresent()));
    }

    /** @return the features named by the change-licence messages shown so far */
    private List<String> refusals() {
        // Each message must start with the edition text, and the feature is what follows the first
        // ": ". For example, "...edition: X" yields "X". If ": " is absent, indexOf gives -1 and
        // the text from its second character is kept.
        List<String> features = new ArrayList<>();
        for (Object message : messages) {
            String text = String.valueOf(message);
            assertTrue(text, text.startsWith("This feature is not available in your edition"));
            features.add(text.substring(text.indexOf(": ") + 2));
        }
        return features;
    }

    /** Closes the messages shown, keeping their text. */
    private void closeMessages() {
        // getWindows also returns hidden windows; only showing ones are searched, so a message
        // already closed is not recorded again.
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
            if (pane != null) {
                messages.add(pane.getMessage());
                // Setting the value is how a JOptionPane dialog closes, as if OK were pressed.
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    }

    /**
     * Depth-first, pre-order search that returns the first component of the type, or null;
     * components that are not containers have no children to visit.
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
}
