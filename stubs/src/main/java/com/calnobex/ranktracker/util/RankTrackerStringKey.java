/*
 * Stand-in for a text key of the rank tracking program, another program of the maker that can't be had here:
 * a key of this program's texts like any other.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

public class RankTrackerStringKey extends StringKey {

    public RankTrackerStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private RankTrackerStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new RankTrackerStringKey(key, storages);
    }
}
