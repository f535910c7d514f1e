package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;

import java.awt.event.HierarchyEvent;

/**
 * A panel that holds the panel of one sub controller (T): a subclass makes it in its initController, and the
 * panel's view shows it.
 */
public abstract class ContainerPanelController<T extends PresentationController> extends PanelController {

    private final Class<T> subControllerClass;
    protected T subController;

    protected ContainerPanelController(Class<T> subControllerClass) {
        this.subControllerClass = subControllerClass;
    }

    @Override
    protected void initController() throws Exception {
        subController = createSubController(subControllerClass);
    }

    @Override
    protected LocalizedPanel createView() {
        ContainerWizardPanelView view = new ContainerWizardPanelView(subController.getView());
        view.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && view.isShowing()) {
                activated();
            }
        });
        return view;
    }

    /** Called each time the panel is shown. */
    protected void activated() {
    }

    public T getSubController() {
        return subController;
    }
}
