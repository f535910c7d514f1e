package com.calnobex.commons.application.modules.variables.converter;

import com.calnobex.commons.application.modules.variables.IVariable;

/** A getter of one variable's value; subclasses tell how the value is found. */
public abstract class VariableGetter implements IVariableGetter {
    private final IVariable variable;

    protected VariableGetter(IVariable variable) {
        this.variable = variable;
    }

    @Override
    public IVariable getVariable() {
        return variable;
    }
}
