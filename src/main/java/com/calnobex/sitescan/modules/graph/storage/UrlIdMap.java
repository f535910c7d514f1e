/*
 * Gives each URL a sequential Long id and maps ids back through a Guava bidirectional map: the
 * first URL gets 1, the next 2, and a known URL keeps its id.
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.concurrent.atomic.AtomicLong;

class UrlIdMap {

    Object getOrAssignId(UnicodeURL url) {
        
        return urlToId.computeIfAbsent(url, u -> idCounter.incrementAndGet());
    }
    
    /**
     * A null id returns null; an id with no URL throws IllegalArgumentException whose message is
     * the id. Ids are stored as Long, so an Integer id never matches.
     */
    UnicodeURL getUrlById(Object id) {
    	try {
            if (id != null) {
                UnicodeURL iu = urlToId.inverse().get(id);
                if (iu != null) {
                    return iu;
                }

                throw new IllegalArgumentException(String.valueOf(id));
            }

            return null;
        } catch (IllegalArgumentException iae) {
            throw passThrough(iae);
        }
    }
    
    private final BiMap<UnicodeURL, Object> urlToId = HashBiMap.create();
    private final AtomicLong idCounter = new AtomicLong(0);

    private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
        return ex;
    }
}
