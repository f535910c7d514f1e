package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The application settings panel of the scheduled tasks: lists them (command and parameters) and removes them. */
public class WebsiteAuditorScheduledTasksListPanelController extends PanelController {

    private final DefaultListModel<ScheduledTaskSettingsBean> tasks = new DefaultListModel<>();
    private final JList<ScheduledTaskSettingsBean> taskList = new JList<>(tasks);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        taskList.setCellRenderer((list, task, index, selected, focused) -> new javax.swing.DefaultListCellRenderer()
                .getListCellRendererComponent(list, task.getCommand() + " " + task.getCommandParameters(), index, selected, focused));
        panel.add(new JScrollPane(taskList), BorderLayout.CENTER);
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeSelected());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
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
                tasks.addElement(task);
            }
        }
    }

    private void removeSelected() {
        ScheduledTaskSettingsList list = getScheduledTasksList();
        if (list != null && !taskList.getSelectedValuesList().isEmpty()) {
            list.removeAll(taskList.getSelectedValuesList());
            invalidateData();
        }
    }
}
