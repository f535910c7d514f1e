package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.scheduler.controllers.CommonAddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.websiteauditor.modules.scheduler.commands.WebsiteAuditorCommand;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledExportTemplateTaskSelectProjectPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledReportTaskSelectProjectPanelController;
import com.calnobex.websiteauditor.modules.scheduler.controllers.WebsiteAuditorAddScheduledTaskSelectProjectPagePanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The application settings panel of the scheduled tasks: lists them (command and parameters), adds and edits them
 * through the scheduled-task wizard where the edition has the scheduler (its Finish stores the task), and removes them
 * (the settings' OK takes the removals).
 */
public class WebsiteAuditorScheduledTasksListPanelController extends PanelController {

    private final DefaultListModel<ScheduledTaskSettingsBean> tasks = new DefaultListModel<>();
    private final JList<ScheduledTaskSettingsBean> taskList = new JList<>(tasks);
    /** The tasks removed since the settings were opened: the settings' OK takes them out of the program's tasks. */
    private final List<ScheduledTaskSettingsBean> removed = new ArrayList<>();

    /**
     * The wizard's first step for each of the program's commands, in the order of {@link WebsiteAuditorCommand#getCommands()}:
     * rebuild, update, site report, page report, export template.
     */
    private static final List<Class<? extends WizardPanelController>> FIRST_STEPS = Arrays.asList(
            WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController.class,
            WebsiteAuditorAddScheduledProjectTaskSelectProjectPanelController.class,
            WebsiteAuditorAddScheduledReportTaskSelectProjectPanelController.class,
            WebsiteAuditorAddScheduledTaskSelectProjectPagePanelController.class,
            WebsiteAuditorAddScheduledExportTemplateTaskSelectProjectPanelController.class);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        taskList.setCellRenderer((list, task, index, selected, focused) -> new javax.swing.DefaultListCellRenderer()
                .getListCellRendererComponent(list, task.getCommand() + " " + task.getCommandParameters(), index, selected, focused));
        panel.add(new JScrollPane(taskList), BorderLayout.CENTER);
        JButton add = new JButton("Add");
        add.addActionListener(e -> {
            if (isSchedulerAllowed()) {
                createAddMenu().show(add, 0, add.getHeight());
            }
        });
        JButton edit = new JButton("Edit");
        edit.addActionListener(e -> editSelected());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeSelected());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(edit);
        buttons.add(remove);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private ScheduledTaskSettingsList getScheduledTasksList() {
        Object parameters = getApplicationController() != null ? getApplicationController().getParameters() : null;
        return parameters instanceof ApplicationParametersImpl ? ((ApplicationParametersImpl) parameters).getScheduledTasksList() : null;
    }

    @Override
    protected void refreshData() throws Exception {
        tasks.clear();
        ScheduledTaskSettingsList list = getScheduledTasksList();
        if (list != null) {
            for (ScheduledTaskSettingsBean task : list) {
                if (!removed.contains(task)) {
                    tasks.addElement(task);
                }
            }
        }
    }

    private void removeSelected() {
        removed.addAll(taskList.getSelectedValuesList());
        invalidateData();
    }

    /** Takes the removals into the program's tasks (the settings' OK). */
    @Override
    protected void collectData() {
        ScheduledTaskSettingsList list = getScheduledTasksList();
        if (list != null) {
            list.removeAll(removed);
        }
    }

    /** @return the menu of the program's commands, each opening the wizard that adds a task of it */
    private JPopupMenu createAddMenu() {
        JPopupMenu menu = new JPopupMenu();
        List<String> commands = WebsiteAuditorCommand.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            String command = commands.get(i);
            Class<? extends WizardPanelController> firstStep = FIRST_STEPS.get(i);
            JMenuItem item = new JMenuItem(command);
            item.addActionListener(e -> openWizard(null, new ScheduledTaskSettingsConfigurer(command), firstStep));
            menu.add(item);
        }
        return menu;
    }

    /** @return whether the edition has the scheduler; where it hasn't, the change-licence message is shown */
    private boolean isSchedulerAllowed() {
        return LicenseTypeUtils.isAllowed(((ApplicationControllerImpl) getApplicationController())::getLicenseType,
                AbstractLicenseType.SCHEDULER, this);
    }

    private void editSelected() {
        ScheduledTaskSettingsBean task = taskList.getSelectedValue();
        if (task != null && isSchedulerAllowed()) {
            int index = WebsiteAuditorCommand.getCommands().indexOf(task.getCommand());
            openWizard(task, ScheduledTaskSettingsConfigurer.of(task), FIRST_STEPS.get(Math.max(index, 0)));
        }
    }

    /** Opens the wizard that adds a task (or edits the task given) from the settings, beginning with the step given. */
    void openWizard(ScheduledTaskSettingsBean editedTask, ScheduledTaskSettingsConfigurer configurer,
                    Class<? extends WizardPanelController> firstStep) {
        ScheduledTaskSettingsList list = getScheduledTasksList();
        if (list == null) {
            return;
        }
        CommonAddScheduledTaskWizardDialogController wizard = createSubController(CommonAddScheduledTaskWizardDialogController.class,
                dialog -> dialog.setScheduledTask(list, editedTask, configurer, firstStep));
        wizard.show();
        wizard.release();
        invalidateData();
    }
}
