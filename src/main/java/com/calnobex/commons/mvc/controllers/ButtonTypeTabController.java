package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;

import java.awt.FlowLayout;

/**
 * A tab controller whose tabs are chosen with buttons; a content controller may stand beside the buttons
 * ({@link #createContentController}).
 */
public abstract class ButtonTypeTabController extends SubModulesTabController {

    private final int buttonsAlignment;

    protected ButtonTypeTabController(String id) {
        this(FlowLayout.LEFT, id);
    }

    /** @param buttonsAlignment the alignment of the buttons (a {@link FlowLayout} alignment) */
    protected ButtonTypeTabController(int buttonsAlignment, String id) {
        super(id);
        this.buttonsAlignment = buttonsAlignment;
    }

    /** The tabs of a button tab controller are added in its {@link #initController()}. */
    @Override
    protected void initTabs() {
    }

    private final java.util.List<IStringKey> tabTitles = new java.util.ArrayList<>();

    /** Sets the tab buttons' texts again (in the language now chosen). */
    protected final com.calnobex.commons.localization.Localizator localizator = () -> {
        for (int i = 0; i < tabTitles.size() && i < getButtonTabView().getButtonPanel().getComponentCount(); i++) {
            IStringKey title = tabTitles.get(i);
            ((javax.swing.AbstractButton) getButtonTabView().getButtonPanel().getComponent(i)).setText(title != null ? title.getString() : null);
        }
    };

    /** @return the view, for the tabs to come (their count is not known yet) */
    protected ButtonTabView createButtonTabView(int tabsCount, String name) {
        return new ButtonTabView();
    }

    @Override
    protected TabView createTabView() {
        ButtonTabView view = createButtonTabView(0, getId());
        ((FlowLayout) view.getButtonPanel().getLayout()).setAlignment(buttonsAlignment);
        view.getTabbedPane().addChangeListener(e -> view.selectButton(view.getTabbedPane().getSelectedIndex()));
        return view;
    }

    public ButtonTabView getButtonTabView() {
        return (ButtonTabView) getTabView();
    }

    @Override
    protected <T extends PresentationController> T addTab(IStringKey title, Class<T> controllerClass, String moduleId) {
        T controller = super.addTab(title, controllerClass, moduleId);
        tabTitles.add(title);
        int index = getTabs().size() - 1;
        ButtonTabView view = getButtonTabView();
        view.addButton(title != null ? title.getString() : null, () -> activateTab(index));
        view.selectButton(view.getTabbedPane().getSelectedIndex());
        return controller;
    }

    /** Makes a controller that stands beside the buttons, laid out by the layout. */
    protected <T extends PresentationController> T createContentController(Class<T> controllerClass, ButtonTabView.ContainerLayout layout) {
        T controller = createSubController(controllerClass);
        getButtonTabView().setHeaderContent(controller.getView(), layout);
        return controller;
    }
}
