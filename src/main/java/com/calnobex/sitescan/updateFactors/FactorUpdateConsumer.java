package com.calnobex.sitescan.updateFactors;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.List;
import java.util.function.Function;

/**
 * What a details or recommendation panel runs when the user asks to re-check a factor for the chosen rows.
 */
public interface FactorUpdateConsumer {

    <T> void update(Function<T, IResource> mapper, List<T> entities, SearchEngineFactorType<? extends Comparable> factorType);
}
