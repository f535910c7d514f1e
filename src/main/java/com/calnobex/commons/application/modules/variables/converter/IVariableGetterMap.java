package com.calnobex.commons.application.modules.variables.converter;

import com.calnobex.commons.application.modules.variables.IVariable;

/** Gives the values of the variables, and puts them into a template. */
public interface IVariableGetterMap {

    /** @return the variable's value, or null where this map has none */
    String getValue(IVariable variable);

    /** @return the template with each variable that has a value replaced by it */
    String convert(String template);
}
