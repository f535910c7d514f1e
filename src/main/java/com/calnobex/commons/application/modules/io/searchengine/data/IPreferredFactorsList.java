package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/**
 * The factors a user prefers to collect (a project's chosen factors).
 */
public interface IPreferredFactorsList {

    List<? extends SearchEngineFactorType<?>> getList();
}
