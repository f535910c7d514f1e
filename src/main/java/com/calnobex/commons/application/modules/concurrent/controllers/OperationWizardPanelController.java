package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;

/**
 * A wizard step that runs an operation: it shows the operation's progress, holds the wizard on this step while
 * the operation runs, and goes on to the next step by itself once the operation has ended.
 */
public abstract class OperationWizardPanelController<C extends CompositeOperationPanelController<?>> extends WizardPanelController {

    private final Class<C> operationControllerClass;
    private C operationController;

    protected OperationWizardPanelController(Class<C> operationControllerClass) {
        this.operationControllerClass = operationControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel(new BorderLayout());
    }

    @Override
    protected void initController() throws Exception {
        operationController = createSubController(operationControllerClass, controller -> controller.setFinishListener(this::operationFinished));
        getView().add(operationController.getView(), BorderLayout.CENTER);
    }

    private void operationFinished() {
        WindowController window = getWindowController();
        if (window instanceof WizardDialogController && ((WizardDialogController) window).getCurrentPanelController() == this) {
            ((WizardDialogController) window).showNext();
        }
    }

    public C getOperationController() {
        return operationController;
    }

    @Override
    protected boolean canGoBack() {
        return operationController == null || operationController.isOperationFinished();
    }

    /** Holds the wizard on this step while the operation runs. */
    @Override
    protected void validate() throws Exception {
        if (!operationController.isOperationFinished()) {
            throw new ValidationException(null, null);
        }
    }
}
