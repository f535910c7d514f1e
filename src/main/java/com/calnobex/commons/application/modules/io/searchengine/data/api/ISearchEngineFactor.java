/*
 * Pairs a factor type with its collected value, and the type parameter ties the value's class to
 * that type.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.api;

import com.calnobex.factors.SearchEngineFactorType;

/**
 * One collected factor value.
 */
public interface ISearchEngineFactor<T> {

    SearchEngineFactorType<T> getFactorType();

    T getFactorValue();
}
