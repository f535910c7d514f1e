package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main window's projects tab: one project panel (P) per open project (R), the selected one being current.
 * Each project's tab has a close button.
 */
public abstract class ProjectsTabController<P extends ProjectPanelController<?, R>, R> extends PanelController {

    private final Class<P> projectPanelControllerClass;
    private final List<P> projectPanelControllers = new ArrayList<>();
    private final Map<P, ProjectLocation> projectLocations = new IdentityHashMap<>();
    private JTabbedPane tabbedPane;

    protected ProjectsTabController(Class<P> projectPanelControllerClass) {
        this.projectPanelControllerClass = projectPanelControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        tabbedPane = new JTabbedPane();
        // the menu bar's project items are enabled while a project is open
        tabbedPane.addChangeListener(e -> ((ApplicationControllerImpl) getApplicationController()).getMenuBarController().getView()
                .setProjectOpen(!projectPanelControllers.isEmpty()));
        view.add(tabbedPane, BorderLayout.CENTER);
        return view;
    }

    /** @return the name a project's tab shows */
    protected abstract String getProjectName(R project);

    /** @return the dialog that adds or edits a project of this tab, or null where the tab names none */
    protected Class<? extends AddEditProjectWizardDialogController<R>> getAddEditProjectDialogControllerClass() {
        return null;
    }

    /** Opens a project in a panel of its own and makes it current. */
    public P openProject(R project, ProjectService projectService) {
        P controller = createSubController(projectPanelControllerClass, panel -> panel.setProject(project, projectService));
        projectPanelControllers.add(controller);
        tabbedPane.addTab(null, controller.getView());
        nameTab(controller);
        tabbedPane.setSelectedComponent(controller.getView());
        return controller;
    }

    /** Names each open project's tab after its project anew: the project's settings may have changed its name. */
    public void refreshProjectNames() {
        projectPanelControllers.forEach(this::nameTab);
    }

    private void nameTab(P controller) {
        int index = tabbedPane.indexOfComponent(controller.getView());
        tabbedPane.setTitleAt(index, getProjectName(controller.getProject()));
        tabbedPane.setTabComponentAt(index, createTabComponent(getProjectName(controller.getProject()), controller));
    }

    /** The tab's name with a button that closes the project. */
    private JPanel createTabComponent(String name, P controller) {
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        tab.setOpaque(false);
        tab.add(new JLabel(name));
        JButton close = new JButton("\u00d7");
        close.setToolTipText(new StringKey("Close Project").getString());
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.setFocusable(false);
        close.addActionListener(ErrorProofActionListener.newInstance(() -> askAndCloseProject(controller)));
        tab.add(close);
        return tab;
    }

    /**
     * Closes an open project's panel once the user has said whether to save the project first; the panel stays
     * where the user cancels or the project is not saved.
     */
    private void askAndCloseProject(P controller) throws Exception {
        tabbedPane.setSelectedComponent(controller.getView());
        int answer = MessageDialogProvider.showConfirmDialog(this, new BundleOptionPaneStringKeySet(
                new StringKey("Save the project before closing it?")), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.NO_OPTION
                || answer == JOptionPane.YES_OPTION && ((ApplicationControllerImpl) getApplicationController()).saveProject()) {
            closeProject(controller);
        }
    }

    /** Brings the tab of an open project's panel to the front. */
    @Override
    protected void showSubController(PresentationController subController) {
        if (projectPanelControllers.contains(subController)) {
            tabbedPane.setSelectedComponent(subController.getView());
        }
    }

    /** Records where the project of an open panel is stored, once it is opened from or saved to there. */
    public void setProjectLocation(P controller, ProjectLocation location) {
        projectLocations.put(controller, location);
    }

    /** @return where the project of an open panel is stored, or null where it is stored nowhere yet */
    public ProjectLocation getProjectLocation(P controller) {
        return projectLocations.get(controller);
    }

    /** @return the panel of the open project that is stored at the location, or null where none is open */
    public P getTab(ProjectLocation location) {
        for (Map.Entry<P, ProjectLocation> entry : projectLocations.entrySet()) {
            if (entry.getValue().equals(location)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Closes an open project's panel. */
    public void closeProject(P controller) {
        projectLocations.remove(controller);
        if (projectPanelControllers.remove(controller)) {
            tabbedPane.remove(controller.getView());
            controller.release();
        }
    }

    /** @return the panel of the selected project, or null where none is open */
    public P getCurrentProjectPanelController() {
        int index = tabbedPane.getSelectedIndex();
        return index < 0 ? null : projectPanelControllers.get(index);
    }

    public List<P> getProjectPanelControllers() {
        return projectPanelControllers;
    }
}
