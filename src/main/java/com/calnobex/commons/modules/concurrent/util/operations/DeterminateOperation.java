package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** An operation that tells how far along it is, as a value out of a maximal value. */
public abstract class DeterminateOperation extends Operation {

    private volatile int value;
    private volatile int maxValue = 100;

    protected DeterminateOperation(IStringKey name) {
        super(name);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public double getCompletePercent() {
        if (isFinished()) {
            return 100.0D;
        }
        return maxValue <= 0 ? 0.0D : Math.min(100.0D, 100.0D * value / maxValue);
    }

    @Override
    public boolean isDeterminate() {
        return true;
    }
}
