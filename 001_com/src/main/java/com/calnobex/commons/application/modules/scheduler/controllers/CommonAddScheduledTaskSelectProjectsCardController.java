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

    @Override
    protected void refreshData() {
        if (getActiveController() == null) {
            showCard(AddScheduledTaskSelectProjectsPanelController.class);
        }
    }

    @Override
    public void acceptInput() throws Exception {
        if (getActiveController() instanceof PanelController) {
            ((PanelController) getActiveController()).acceptInput();
        }
    }
}
