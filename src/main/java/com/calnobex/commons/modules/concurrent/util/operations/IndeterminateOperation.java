package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** An operation that cannot tell how far along it is: 0 percent until it ends, then 100. */
public abstract class IndeterminateOperation extends Operation {

    protected IndeterminateOperation(IStringKey name) {
        super(name);
    }

    @Override
    public double getCompletePercent() {
        return isFinished() ? 100.0D : 0.0D;
    }

    @Override
    public boolean isDeterminate() {
        return false;
    }
}
