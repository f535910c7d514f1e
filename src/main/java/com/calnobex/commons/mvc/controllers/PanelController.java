package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;

/**
 * A controller that shows one panel, made by {@link #createView()} once the controller has built itself
 * (or earlier, where {@link #initController()} asks for the view).
 */
public abstract class PanelController extends PresentationController {

    private LocalizedPanel view;

    protected abstract LocalizedPanel createView();

    @Override
    protected void initView() {
        getView();
    }

    @Override
    public LocalizedPanel getView() {
        if (view == null) {
            view = createView();
            viewMade();
        }
        return view;
    }

    @Override
    protected boolean isViewMade() {
        return view != null;
    }

    /** Takes the panel's input into the data (before a dialog's OK is accepted). */
    protected void collectData() throws Exception {
    }

    /** Checks the panel's input; throws where it can't be taken. */
    protected void validate() throws Exception {
    }

    /** Checks the panel's input, then takes it into the data: what accepting a dialog or a wizard step runs. */
    public void acceptInput() throws Exception {
        validate();
        collectData();
    }
}
