package com.calnobex.commons.application.modules.migration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The version a change set brings stored data to: the framework's (common) version, then the program's.
 * Change sets run in the order of their versions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Versioned {

    int commonVersion();

    int appVersion();
}
