package com.calnobex.commons.application.modules.variables.converter;

import com.calnobex.commons.application.modules.variables.IVariable;

/** Gives the value of one variable. */
public interface IVariableGetter {

    IVariable getVariable();

    /** @return the variable's value, or null where it has none */
    String convert();
}
