package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import java.awt.FlowLayout;

/**
 * A tab controller whose tabs are chosen with buttons in a header; a content controller may stand beside the
 * buttons ({@link #createContentController}).
 */
public abstract class ButtonTypeTabController extends SubModulesTabController {

    private final JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private boolean headerAdded;

    protected ButtonTypeTabController(String id) {
        super(id);
    }

    /** @param buttonsAlignment the alignment of the buttons in the header (a {@link FlowLayout} alignment) */
    protected ButtonTypeTabController(int buttonsAlignment, String id) {
        super(id);
        ((FlowLayout) buttonsPanel.getLayout()).setAlignment(buttonsAlignment);
    }

    /** The tabs of a button tab controller are added by its own {@link #initController()}. */
    @Override
    protected void initTabs() {
    }

    @Override
    protected LocalizedPanel createView() {
        TabView view = (TabView) super.createView();
        view.getTabbedPane().addChangeListener(e -> selectButton());
        return view;
    }

    /** @return the button of a tab */
    protected ButtonTabView createButtonTabView(int index, String name) {
        return new ButtonTabView(name);
    }

    @Override
    protected <T extends PresentationController> T addTab(IStringKey title, Class<T> controllerClass, String moduleId) {
        T controller = super.addTab(title, controllerClass, moduleId);
        int index = getTabs().size() - 1;
        ButtonTabView button = createButtonTabView(index, title != null ? title.getString() : null);
        button.addActionListener(e -> activateTab(index));
        buttonGroup.add(button);
        buttonsPanel.add(button);
        if (!headerAdded) {
            getTabView().setTabAreaHidden(true);
            getTabView().addBar(buttonsPanel, null);
            headerAdded = true;
        }
        selectButton();
        return controller;
    }

    /** Makes a controller that stands in the header beside the buttons, laid out by the layout. */
    protected <T extends PresentationController> T createContentController(Class<T> controllerClass, ButtonTabView.ContainerLayout layout) {
        T controller = createSubController(controllerClass);
        JPanel header = new JPanel();
        getTabView().remove(buttonsPanel);
        layout.layout(header, buttonsPanel, controller.getView());
        getTabView().addBar(header, null);
        headerAdded = true;
        return controller;
    }

    private void selectButton() {
        int index = getTabView().getTabbedPane().getSelectedIndex();
        if (index >= 0 && index < buttonsPanel.getComponentCount()) {
            ((ButtonTabView) buttonsPanel.getComponent(index)).setSelected(true);
        }
    }
}
