package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.mvc.views.TabView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A controller that shows its sub modules in tabs; each tab may carry the id of the module it shows, and is then
 * listed in the view's module list (named by its title, or by its id where it has none).
 * Listeners hear when the active tab changes (old controller, new controller).
 */
public abstract class SubModulesTabController extends PanelController {

    private final String id;
    private final List<PresentationController> tabs = new ArrayList<>();
    private final List<String> moduleIds = new ArrayList<>();
    private final List<BiConsumer<PresentationController, PresentationController>> switchListeners = new ArrayList<>();
    private TabView view;
    private PresentationController activeController;

    protected SubModulesTabController(String id) {
        this.id = id;
    }

    protected SubModulesTabController() {
        this(null);
    }

    public String getId() {
        return id;
    }

    /** Adds the tabs. */
    protected abstract void initTabs() throws Exception;

    /** Lets a subclass set the view's look once it is made. */
    protected void viewCreated(TabView view) {
    }

    /** @return the view the tabs are shown in */
    protected TabView createTabView() {
        return new TabView();
    }

    @Override
    protected LocalizedPanel createView() {
        view = createTabView();
        view.getTabbedPane().addChangeListener(e -> fireSwitch());
        viewCreated(view);
        return view;
    }

    public TabView getTabView() {
        getView();
        return view;
    }

    @Override
    protected void initController() throws Exception {
        initTabs();
    }

    protected <T extends PresentationController> T addTab(IStringKey title, Class<T> controllerClass) {
        return addTab(title, controllerClass, null);
    }

    protected <T extends PresentationController> T addTab(IStringKey title, Class<T> controllerClass, String moduleId) {
        T controller = createSubController(controllerClass);
        tabs.add(controller);
        moduleIds.add(moduleId);
        getTabView().getTabbedPane().addTab(title != null ? title.getString() : null, controller.getView());
        if (moduleId != null) {
            int index = tabs.size() - 1;
            String name = title != null ? title.getString() : null;
            getTabView().addModule(index, name == null || name.isEmpty() ? moduleId : name, () -> activateTab(index));
        }
        return controller;
    }

    /** Makes a sub controller that is no tab, and puts its view beside the tabs at the place given. */
    protected <T extends PresentationController> T addSubControllerAndThenAddToParent(Class<T> controllerClass, String place) {
        T controller = createSubController(controllerClass);
        getTabView().addBar(controller.getView(), place);
        return controller;
    }

    public void addSwitchControllersListener(BiConsumer<PresentationController, PresentationController> listener) {
        switchListeners.add(listener);
    }

    public PresentationController activateTab(int index) {
        getTabView().getTabbedPane().setSelectedIndex(index);
        fireSwitch();
        return getActiveController();
    }

    /** Shows the tab of the controller, where it is one of the tabs. */
    public PresentationController activateTab(PresentationController controller) {
        int index = getControllerIndex(controller);
        return index >= 0 ? activateTab(index) : getActiveController();
    }

    /** @return the index of the controller's tab, or -1 */
    public int getControllerIndex(PresentationController controller) {
        return tabs.indexOf(controller);
    }

    public <T extends PresentationController> T activateTab(Class<T> controllerClass) {
        return activate(controllerClass);
    }

    @Override
    protected void showSubController(PresentationController subController) {
        int index = tabs.indexOf(subController);
        if (index >= 0) {
            activateTab(index);
        }
    }

    public PresentationController getActiveController() {
        int index = getTabView().getTabbedPane().getSelectedIndex();
        return index < 0 ? null : tabs.get(index);
    }

    /** @return the id of the module in the active tab, or null */
    public String getActiveModuleId() {
        int index = getTabView().getTabbedPane().getSelectedIndex();
        return index < 0 ? null : moduleIds.get(index);
    }

    public List<PresentationController> getTabs() {
        return tabs;
    }

    private void fireSwitch() {
        PresentationController newController = getActiveController();
        PresentationController oldController = activeController;
        if (newController == oldController) {
            return;
        }
        activeController = newController;
        for (BiConsumer<PresentationController, PresentationController> listener : switchListeners) {
            listener.accept(oldController, newController);
        }
    }
}
