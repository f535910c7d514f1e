package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.JButton;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Set;

/**
 * The preview card of a widget reports module: its content (the templates and the chosen one's report) and
 * the button that opens the chosen template's widgets for editing, kept off while a task that changes the
 * report's data runs. It gives the templates a new one may start from.
 *
 * @param <S> the content
 */
public abstract class CommonPreviewWidgetReportPanelController<S extends PresentationController> extends PanelController {

    private final Class<S> contentClass;
    private JButton editButton;

    protected CommonPreviewWidgetReportPanelController(Class<S> contentClass) {
        this.contentClass = contentClass;
    }

    /** @return the templates the application gives, a new template's starting points (the blank one first) */
    protected abstract List<IWidgetReportSettings> createDefaultWidgetReportSettings();

    /** @return the locks of the tasks during which the template is not to be edited */
    protected abstract Set<TaskLock> createTaskLocks();

    public List<IWidgetReportSettings> getDefaultWidgetReportSettings() {
        return createDefaultWidgetReportSettings();
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        editButton = new JButton(new StringKey("Customize report").getString());
        editButton.addActionListener(e -> getNotNullProvider(CommonWidgetReportCardController.class).showEdit());
        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        toolBar.add(editButton);
        panel.add(toolBar, BorderLayout.NORTH);
        return panel;
    }

    @Override
    protected void initController() throws Exception {
        getView().add(createSubController(contentClass).getView(), BorderLayout.CENTER);
    }

    @Override
    protected void refreshData() throws Exception {
        editButton.setEnabled(!((ApplicationControllerImpl) getApplicationController()).getLockerManager()
                .getLockState(createTaskLocks()).isLock());
    }
}
