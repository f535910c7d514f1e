package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/**
 * A wizard step whose panel is that of another panel controller, made as its sub controller: the
 * step's checks and data are those of the contained controller.
 */
public abstract class ContainerWizardPanelController<T extends PanelController> extends WizardPanelController {

    private final Class<T> subControllerClass;
    private final LocalizedPanel container = new LocalizedPanel(new BorderLayout());
    private T subController;

    protected ContainerWizardPanelController(Class<T> subControllerClass) {
        this.subControllerClass = subControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        return container;
    }

    @Override
    protected void initController() throws Exception {
        subController = createSubController(subControllerClass);
        container.add(subController.getView(), BorderLayout.CENTER);
    }

    public T getSubController() {
        return subController;
    }

    /** @return the contained controller, as the given class */
    public <S> S getSubController(Class<S> subControllerClass) {
        return subControllerClass.cast(subController);
    }

    @Override
    protected void validate() throws Exception {
        subController.acceptInput();
    }
}
