package com.calnobex.commons.application.controllers.masterslave;

import com.calnobex.commons.mvc.controllers.PanelController;

/** The master of a master-slave split: tells the slave when its choice changes. */
public abstract class AbstractMasterPanelController extends PanelController {

    /** Tells the split this master stands in that the choice changed. */
    protected void fireMasterChanged() {
        MasterSlaveSplitPanelController<?, ?> split = getProvider(MasterSlaveSplitPanelController.class);
        if (split != null && split.getMasterController() == this) {
            split.masterChanged();
        }
    }
}
