package com.calnobex.commons.application.controllers.masterslave;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.SplitPaneController;

/**
 * A split pane whose left or top controller (the master) chooses what the right or bottom one (the
 * slave) shows: the slave is told of each change, through {@link MasterChangeAware} where it
 * implements it, else by showing its data anew.
 */
public abstract class MasterSlaveSplitPanelController<M extends AbstractMasterPanelController, S extends PresentationController>
        extends SplitPaneController<M, S> {

    protected MasterSlaveSplitPanelController(double proportion, int orientation, Class<M> masterClass, Class<S> slaveClass) {
        super(proportion, orientation, masterClass, slaveClass);
    }

    public M getMasterController() {
        return getLeftTopController();
    }

    public S getSlaveController() {
        return getRightBottomController();
    }

    void masterChanged() {
        S slave = getSlaveController();
        if (slave instanceof MasterChangeAware) {
            ((MasterChangeAware) slave).masterChanged();
        } else if (slave != null) {
            slave.invalidateData();
        }
    }
}
