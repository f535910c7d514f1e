package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * A small dialog, opened under the control that asks, that lists the values of a setting: a click on one chooses
 * it and closes the dialog.
 */
public abstract class AbstractChooseSettingsDialogController<T extends Enum<T>, P extends NonFilteredChooseSettingsPanelController<T>>
        extends DialogController {

    private final String titleKey;
    protected JComponent invoker;
    private T selectedItem;
    private P panelController;

    protected AbstractChooseSettingsDialogController(String titleKey) {
        this.titleKey = titleKey;
    }

    protected abstract Class<P> getPanelControllerClass();

    @Override
    protected void initController() throws Exception {
        panelController = setContentPane(getPanelControllerClass());
        panelController.setChooseListener(item -> {
            setResult(OK_OPTION);
            close();
        });
    }

    @Override
    protected StringKey getTitleKey() {
        return new StringKey(titleKey);
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        if (invoker != null && invoker.isShowing()) {
            Point point = DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker);
            dialogView.setLocation(point);
        } else {
            super.setWindowPosition(dialogView);
        }
    }

    /**
     * Opens the dialog under the invoker, the value in force marked; once closed, the dialog is dropped.
     *
     * @return the value chosen, or null where the dialog was closed without a choice
     */
    public T choose(JComponent invoker, T selected) {
        this.invoker = invoker;
        panelController.setSelectedItem(selected);
        setResult(CLOSED_OPTION);
        selectedItem = show() == OK_OPTION ? panelController.getSelectedItem() : null;
        release();
        return selectedItem;
    }

    public T getSelectedItem() {
        return selectedItem;
    }
}
