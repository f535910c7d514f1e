/*
 * Stand-in for the settings of the rank tracking program, another program of the maker that can't be had
 * here: read, where that program stored them on this machine, from the user's home folder like this
 * program's own settings; new, empty settings where it did not.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.ranktracker.controllers.RankTrackerClassMapper;

import java.io.IOException;

public class RankTrackerApplicationParameters extends ApplicationParametersImpl {

    private static final String NAME = "ranktracker";

    public RankTrackerApplicationParameters() {
        super(NAME);
    }

    public RankTrackerApplicationParameters(Database database, long id, int revision) {
        super(NAME, database, id, revision);
    }

    /** @return the program's settings, or null where its settings file can't be read */
    public static RankTrackerApplicationParameters getInstance() {
        try {
            return (RankTrackerApplicationParameters) getInstance(new RankTrackerClassMapper(), NAME, RankTrackerApplicationParameters.class);
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
