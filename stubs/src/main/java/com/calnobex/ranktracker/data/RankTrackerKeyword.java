/*
 * Stand-in for a tracked keyword of the rank tracking program's project, another program of the maker
 * that can't be had here: the keyword, its group and its landing page, stored with the program's Database.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

public class RankTrackerKeyword extends RecordBean {

    private static final StringValueField<RankTrackerKeyword> KEYWORD = new StringValueField<>("keyword", RankTrackerKeyword.class);
    private static final StringValueField<RankTrackerKeyword> GROUP = new StringValueField<>("group", RankTrackerKeyword.class);
    private static final StringValueField<RankTrackerKeyword> LANDING_PAGE = new StringValueField<>("landingPage", RankTrackerKeyword.class);

    public RankTrackerKeyword(Database database, Identifier id) {
        super(database, id);
    }

    public RankTrackerKeyword(Record project, String keyword, String group, String landingPage) {
        super(project);
        set(KEYWORD, keyword);
        set(GROUP, group);
        set(LANDING_PAGE, landingPage);
    }

    public String getKeyword() {
        return get(KEYWORD);
    }

    public String getGroup() {
        return get(GROUP);
    }

    public String getLandingPage() {
        return get(LANDING_PAGE);
    }
}
