package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.scheduler.controllers.CommonAddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.WebsiteAuditorApplicationStarter;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommandsParser;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WAScheduledTaskFrequencyWizardPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 57 in the edition a missing key gives: a settings file holding a stored task loads and the program starts, but
 * the scheduler refuses to run the task and to open its task list, with the change-licence message; the settings'
 * task wizard refuses a project file it can't read, and stores a task of a project it reads.
 */
public class WebsiteAuditorScheduledTasksListPanelControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Object> messages = new ArrayList<>();
    private final Timer responder = new Timer(100, e -> closeMessages());

    @Test(timeout = 60000)
    public void storedTaskLoadsAndTheSchedulerIsRefusedWhileTheWizardChecksItsProject() throws Exception {
        File projectFile = folder.newFile("site.waproject");
        File settings = new File(System.getProperty("user.home"), ".WebsiteAuditorApplicationParameters");
        settings.getParentFile().mkdirs();
        WebsiteAuditorApplicationParameters stored = new WebsiteAuditorApplicationParameters();
        ScheduledTaskSettingsList storedTasks = stored.getScheduledTasksList();
        // a task as the wizard stores it: its command name is the program's, which the hidden table leaves empty
        ScheduledTaskSettingsBean storedTask = new ScheduledTaskSettingsBean(storedTasks, WebsiteAuditorCommand.getCommands().get(0), new HashMap<>());
        storedTask.setProjectPaths(Collections.singletonList(projectFile.getPath()));
        storedTasks.add(storedTask);
        new Database(settings).save(stored);

        responder.start();
        WebsiteAuditorApplicationStarter.main(new String[]{"-task", "1"});
        SiteScanApplicationController application = (SiteScanApplicationController) ApplicationControllerImpl.getInstance();
        ScheduledTaskSettingsList tasks = application.getParameters().getScheduledTasksList();
        assertEquals(1, tasks.size());
        assertEquals(Collections.singletonList(AbstractLicenseType.SCHEDULER.getDescription().getString()), refusals());
        assertEquals(0, projectFile.length());
        SwingUtilities.invokeAndWait(application::configureScheduler);
        assertEquals(2, refusals().size());
        SwingUtilities.invokeAndWait(() -> assertFalse(application.getActiveDialog().isPresent()));

        // a project file of one analysed page, and a text file named as a project
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/shoes");
        project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
        SwingUtilities.invokeAndWait(() -> application.openNewProject(project).getPageAnalysisService()
                .addKeywordsToPage(url, Collections.singletonList("shoes")));
        application.getProjectLoaderSaverManager().saveProject(project, projectFile);
        File bad = folder.newFile("bad.waproject");
        Files.write(bad.toPath(), "no project".getBytes("UTF-8"));

        CommonAddScheduledTaskWizardDialogController refused = openWizard(application, bad);
        SwingUtilities.invokeAndWait(refused::showNext);
        SwingUtilities.invokeAndWait(() -> assertTrue(refused.getCurrentPanelController() instanceof WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController));
        SwingUtilities.invokeAndWait(() -> refused.getWindowView().dispose());

        CommonAddScheduledTaskWizardDialogController wizard = openWizard(application, projectFile);
        SwingUtilities.invokeAndWait(wizard::showNext);
        SwingUtilities.invokeAndWait(() -> assertTrue(wizard.getCurrentPanelController() instanceof WAScheduledTaskFrequencyWizardPanelController));
        SwingUtilities.invokeAndWait(wizard::finish);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(2, tasks.size());
        // saved to the settings file, which a later run of the program reads
        assertEquals(2, ((WebsiteAuditorApplicationParameters) new Database(settings).load()).getScheduledTasksList().size());
        assertEquals(Collections.singletonList(projectFile.getPath()), tasks.get(1).getProjectPaths());
        assertNotNull(tasks.get(1).getFrequency());
        List<AbstractScheduledCommand> commands = new WebsiteAuditorCommandsParser().parse(new String[]{"-task", "2"}, tasks);
        assertEquals(Arrays.asList("rebuild", projectFile.getPath()),
                Arrays.asList(commands.get(0).getName(), commands.get(0).getProjectLocation().getProjectPath()));
    }

    /** Opens the settings' wizard of a rebuild task of the project file, at its projects step. */
    private static CommonAddScheduledTaskWizardDialogController openWizard(SiteScanApplicationController application, File projectFile) throws Exception {
        ScheduledTaskSettingsConfigurer configurer = new ScheduledTaskSettingsConfigurer("rebuild");
        configurer.setProjectFiles(Collections.singletonList(new ProjectLocationInfo(projectFile.getPath())));
        AtomicReference<WebsiteAuditorScheduledTasksListPanelController> list = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> list.set(application.createSubController(WebsiteAuditorScheduledTasksListPanelController.class)));
        SwingUtilities.invokeLater(() -> list.get().openWizard(null, configurer, WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController.class));
        AtomicReference<CommonAddScheduledTaskWizardDialogController> wizard = new AtomicReference<>();
        while (wizard.get() == null) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                CommonAddScheduledTaskWizardDialogController shown = list.get().getSubController(CommonAddScheduledTaskWizardDialogController.class);
                wizard.set(shown != null && shown.getWindowView() != null && shown.getWindowView().isShowing() ? shown : null);
            });
        }
        return wizard.get();
    }

    /** @return the features named by the change-licence messages shown so far */
    private List<String> refusals() {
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
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? find(window) : null;
            if (pane != null) {
                messages.add(pane.getMessage());
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    }

    private static JOptionPane find(Component component) {
        if (component instanceof JOptionPane) {
            return (JOptionPane) component;
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            JOptionPane found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
