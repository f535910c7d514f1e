package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.scheduler.controllers.CommonAddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.websiteauditor.WebsiteAuditorApplicationStarter;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommandsParser;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WAScheduledTaskFrequencyWizardPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 57: a task added through the scheduled-task wizard is stored in the settings and run by its command line. */
public class WebsiteAuditorScheduledTasksListPanelControllerTest {

    @Test(timeout = 60000)
    public void taskAddedThroughTheWizardIsStoredAndParsedIntoItsCommand() throws Exception {
        WebsiteAuditorApplicationStarter.main(new String[0]);
        SiteScanApplicationController application = (SiteScanApplicationController) ApplicationControllerImpl.getInstance();
        ScheduledTaskSettingsList tasks = application.getParameters().getScheduledTasksList();
        int before = tasks.size();
        ScheduledTaskSettingsConfigurer configurer = new ScheduledTaskSettingsConfigurer("rebuild");
        configurer.setProjectFiles(Collections.singletonList(new ProjectLocationInfo("/sites/a.waproject")));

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
        // the task's project is ticked: Next goes on to how often the task runs, where the wizard finishes
        SwingUtilities.invokeAndWait(wizard.get()::showNext);
        SwingUtilities.invokeAndWait(() -> assertTrue(wizard.get().getCurrentPanelController() instanceof WAScheduledTaskFrequencyWizardPanelController));
        SwingUtilities.invokeAndWait(wizard.get()::finish);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(before + 1, tasks.size());
        // saved to the settings file, which a later run of the program reads
        File file = new File(System.getProperty("user.home"), ".WebsiteAuditorApplicationParameters");
        assertEquals(before + 1, ((WebsiteAuditorApplicationParameters) new Database(file).load()).getScheduledTasksList().size());
        ScheduledTaskSettingsBean task = tasks.get(before);
        assertEquals(Collections.singletonList("/sites/a.waproject"), task.getProjectPaths());
        assertNotNull(task.getFrequency());
        List<AbstractScheduledCommand> commands = new WebsiteAuditorCommandsParser().parse(new String[]{"-task", String.valueOf(before + 1)}, tasks);
        assertEquals(1, commands.size());
        assertEquals("rebuild", commands.get(0).getName());
        assertEquals("/sites/a.waproject", commands.get(0).getProjectLocation().getProjectPath());
    }
}
