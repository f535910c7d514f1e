/*
 * Shows a table of candidate projects for a scheduled task, one ProjectDescriptor a row with a
 * tick column and its path, above a button row whose "..." button asks the ProjectAppender to add
 * projects. The constructor's flags decide whether clicking a row selects it and whether the
 * right-aligned top panel is shown; subclasses can fill that panel through the protected field.
 * Callers read and fill the rows through getProjectsTable.
 */
package com.calnobex.commons.application.modules.scheduler.views;

import com.calnobex.commons.application.gui.ProjectAppender;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The projects a scheduled task may work on, each with a tick, and a button that adds projects from their files.
 * Where a project is clickable, a click selects it (for a step that shows the selected project's pages).
 */
public class ScheduledTaskSelectProjectsPanelView extends LocalizedPanel {

    /**
     * A SelectableTableModel backs the table so the tick column can mark rows as chosen.
     */
    private final CustomizableTable<ProjectDescriptor> projectsTable =
            new CustomizableTable<>(false, new SelectableTableModel<ProjectDescriptor>());
    protected final JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public ScheduledTaskSelectProjectsPanelView(ProjectAppender projectAppender, boolean isFilter, boolean isProjectClickable) {
        super(new BorderLayout());
        // The tick column is capped at 40 pixels, leaving the rest of the width to the path
        // column.
        projectsTable.addColumn(new SelectedTableColumn<>(new SchedulerStringKey("selected"), projectsTable)).setMaxWidth(40);
        projectsTable.addColumn(new CalculatedStringTypeTableColumn<ProjectDescriptor>(new SchedulerStringKey("project")) {
            @Override
            public String getValueAt(ProjectDescriptor row) {
                return row.getProjectPath();
            }
        });
        // Single selection means at most one row is highlighted at a time.
        projectsTable.setRowSelectionAllowed(isProjectClickable);
        projectsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        topPanel.setOpaque(false);
        // Hidden unless isFilter, and transparent so the panel's background shows through.
        topPanel.setVisible(isFilter);
        add(topPanel, BorderLayout.NORTH);
        add(new JScrollPane(projectsTable), BorderLayout.CENTER);
        JButton add = new JButton("...");
        add.addActionListener(e -> projectAppender.appendProjects());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        add(buttons, BorderLayout.SOUTH);
    }

    public AbstractCustomizableTable<ProjectDescriptor> getProjectsTable() {
        return projectsTable;
    }
}
