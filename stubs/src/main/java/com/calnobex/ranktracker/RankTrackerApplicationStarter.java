/*
 * Stand-in for the start class of the rank tracking program, another program of the maker that can't be
 * had here: only what this program calls, written from its callers.
 */
package com.calnobex.ranktracker;

import com.calnobex.ranktracker.data.RankTrackerKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

public final class RankTrackerApplicationStarter {

    private RankTrackerApplicationStarter() {
    }

    /** Loads the record classes of the program's projects, so that their stored fields are known by key. */
    public static void loadTypes() {
        for (Class<?> type : new Class<?>[]{RankTrackerProject.class, RankTrackerKeyword.class}) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
