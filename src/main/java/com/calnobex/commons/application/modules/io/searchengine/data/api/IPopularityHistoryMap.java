package com.calnobex.commons.application.modules.io.searchengine.data.api;

/**
 * The factor values collected for a domain over time; as a popularity map it answers with the last
 * value collected of each factor.
 */
public interface IPopularityHistoryMap extends IPopularityMap {
}
