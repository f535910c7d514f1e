package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The scheduled task's project step: the card of the projects to tick. The step's checks and data are those of
 * the card shown.
 */
public abstract class CommonAddScheduledTaskSelectProjectsCardController extends CardController {

    /** @return whether the command may choose its projects by their tags */
    protected abstract boolean supportTagsFilter(String tagFilterKey);

    /** @return the panel of the projects to tick: the program's own, which checks the projects ticked */
    protected Class<? extends AddScheduledTaskSelectProjectsPanelController> getSelectProjectsPanelClass() {
        return AddScheduledTaskSelectProjectsPanelController.class;
    }

    @Override
    protected void refreshData() {
        if (getActiveController() == null) {
            showCard(getSelectProjectsPanelClass());
        }
    }

    @Override
    public void acceptInput() throws Exception {
        if (getActiveController() instanceof PanelController) {
            ((PanelController) getActiveController()).acceptInput();
        }
    }
}
