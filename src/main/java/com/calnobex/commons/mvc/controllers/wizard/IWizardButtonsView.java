package com.calnobex.commons.mvc.controllers.wizard;

/**
 * The button bar of a wizard: Back, Next, Finish and Cancel.
 */
public interface IWizardButtonsView {

    enum ButtonsType {
        BACK,
        NEXT,
        FINISH,
        CANCEL
    }

    /** Makes the button the one that Enter presses. */
    void setActiveButton(ButtonsType type);

    void setButtonEnabled(ButtonsType type, boolean enabled);
}
