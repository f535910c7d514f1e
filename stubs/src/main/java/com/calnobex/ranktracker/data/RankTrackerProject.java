/*
 * Stand-in for the project of the rank tracking program, another program of the maker that can't be had
 * here: a record, stored with the program's Database, that holds the tracked keywords, each with its
 * group and landing page. Written from this program's callers.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class RankTrackerProject extends RecordBean {

    private List<RankTrackerKeyword> keywords = new ArrayList<>();

    public RankTrackerProject() {
    }

    public RankTrackerProject(Database database, Identifier id) {
        super(database, id);
    }

    public List<RankTrackerKeyword> getKeywords() {
        return keywords;
    }

    /** Adds a tracked keyword, in the group (null for none), with its landing page (null for none). */
    public RankTrackerKeyword addKeyword(String keyword, String group, String landingPage) {
        RankTrackerKeyword result = new RankTrackerKeyword(this, keyword, group, landingPage);
        keywords.add(result);
        return result;
    }
}
