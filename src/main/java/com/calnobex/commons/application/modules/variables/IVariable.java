package com.calnobex.commons.application.modules.variables;

/** A variable that a file name, folder name or mail template may hold, written %NAME%. */
public interface IVariable {

    /** @return the variable as written in a template */
    String getTemplate();
}
