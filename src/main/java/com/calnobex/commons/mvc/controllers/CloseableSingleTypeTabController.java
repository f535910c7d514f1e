package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.views.TabView;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tab controller whose tabs all hold a controller of one class (T), added and closed one by one; each tab has a
 * close button, which hands the tab's controller to {@link #onTabClose}.
 */
public abstract class CloseableSingleTypeTabController<T extends PresentationController> extends PanelController {

    private final Class<T> tabControllerClass;
    private final int tabPlacement;
    private final String id;
    private final List<T> tabs = new ArrayList<>();
    private final List<ChangeListener> changeListeners = new ArrayList<>();
    private TabView view;

    /** @param tabPlacement where the tabs stand (a {@link javax.swing.JTabbedPane} placement) */
    protected CloseableSingleTypeTabController(Class<T> tabControllerClass, int tabPlacement, String id) {
        this.tabControllerClass = tabControllerClass;
        this.tabPlacement = tabPlacement;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** @return whether the tab area is hidden, the tabs being chosen by other means */
    protected boolean isHideTabArea() {
        return false;
    }

    /** Closes the tabs of the controllers, as their close buttons ask. */
    protected abstract void onTabClose(List<T> controllers);

    @Override
    protected LocalizedPanel createView() {
        view = new TabView();
        view.getTabbedPane().setTabPlacement(tabPlacement);
        view.setTabAreaHidden(isHideTabArea());
        view.getTabbedPane().addChangeListener(e -> changeListeners.forEach(listener -> listener.stateChanged(e)));
        return view;
    }

    private TabView getTabView() {
        getView();
        return view;
    }

    /** Adds a tab with the title and a new controller in it. */
    public T addTab(String title) {
        T controller = createSubController(tabControllerClass);
        tabs.add(controller);
        getTabView().getTabbedPane().addTab(title, controller.getView());
        getTabView().getTabbedPane().setTabComponentAt(tabs.size() - 1, createTabComponent(title, controller));
        return controller;
    }

    private JPanel createTabComponent(String title, T controller) {
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        tab.setOpaque(false);
        tab.add(new JLabel(title));
        JButton close = new JButton("\u00d7");
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.setFocusable(false);
        close.addActionListener(ErrorProofActionListener.newInstance(() -> onTabClose(Collections.singletonList(controller))));
        tab.add(close);
        return tab;
    }

    public void setTitle(T controller, String title) {
        int index = tabs.indexOf(controller);
        if (index >= 0) {
            getTabView().getTabbedPane().setTabComponentAt(index, createTabComponent(title, controller));
        }
    }

    public void removeTab(T controller) {
        int index = tabs.indexOf(controller);
        if (index >= 0) {
            tabs.remove(index);
            getTabView().getTabbedPane().removeTabAt(index);
            controller.release();
        }
    }

    public void activateTab(T controller) {
        int index = tabs.indexOf(controller);
        if (index >= 0) {
            getTabView().getTabbedPane().setSelectedIndex(index);
        }
    }

    /** @return the controller of the tab shown, or null where there is no tab */
    public T getActiveController() {
        int index = getTabView().getTabbedPane().getSelectedIndex();
        return index < 0 ? null : tabs.get(index);
    }

    public List<T> getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public T getTab(int index) {
        return tabs.get(index);
    }

    /** The listener hears each time another tab is shown. */
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }
}
