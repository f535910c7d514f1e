package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * One step of a wizard (see {@link WizardDialogController}): its panel, its header and the step that
 * follows it (null where the wizard ends with this step).
 */
public abstract class WizardPanelController extends PanelController {

    public static final Border THICK_BOTTOM_BORDER = BorderFactory.createMatteBorder(0, 0, 2, 0, Color.LIGHT_GRAY);

    public abstract Class<? extends WizardPanelController> getNextController();

    protected abstract WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet();

    /** Whether the user may go back from this step to the one before. */
    protected boolean canGoBack() {
        return true;
    }

    /** Whether Next is on at this step; by default where a step follows. */
    protected boolean canGoForwared(boolean isLastPanelSelected) {
        return !isLastPanelSelected;
    }

    /** Whether Finish is on at this step; by default at the last step. */
    protected boolean isCanBeFinal(boolean isLastPanelSelected) {
        return isLastPanelSelected;
    }

    /** Turns the wizard's Cancel button on or off (off where the step's work can no longer be undone). */
    protected void setCancelButtonEnabled(boolean enabled) {
        WizardDialogController wizard = getProvider(WizardDialogController.class);
        if (wizard != null) {
            wizard.setButtonEnabled(IWizardButtonsView.ButtonsType.CANCEL, enabled);
        }
    }

    /** @return the wizard this step is shown in */
    protected WizardDialogController getWizardDialogController() {
        return getProvider(WizardDialogController.class);
    }

    /** Turns the wizard's Next button on or off. */
    protected void setNextButtonEnabled(boolean enabled) {
        WizardDialogController wizard = getWizardDialogController();
        if (wizard != null) {
            wizard.setNextButtonEnabled(enabled);
        }
    }

    /** Turns the wizard's Finish button on or off. */
    protected void setFinishButtonEnabled(boolean enabled) {
        WizardDialogController wizard = getWizardDialogController();
        if (wizard != null) {
            wizard.setFinishButtonEnabled(enabled);
        }
    }

    /** The border the wizard draws round this step's panel. */
    public Border getShowBorder() {
        return BorderFactory.createEmptyBorder();
    }
}
