package com.calnobex.commons.application.data.providers;

/** Gives the project a controller works on (callers cast it to their program's project class). */
public interface ProjectInfoProvider<P> {
    P getProject();
}
