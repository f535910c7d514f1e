/*
 * Stores one ranking keyword with its position and traffic as three fields of a persisted record
 * bean. The four-argument constructor sets them for a new record under an owner. The database
 * constructor leaves them to be read from storage. The getters return boxed values, so any of them
 * may be null.
 */
package com.calnobex.websiteauditor.data.keywordsmap;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.StringValueField;

/**
 * A keyword a page ranks for in search results, with its position and the traffic it brings.
 */
public class RankingKeywordBean extends RecordBean {

    /**
     * Lower-case field descriptors. The constructor refers to them as RankingKeywordBean.keyword
     * and so on because its parameters have the same names.
     */
    private static final StringValueField<RankingKeywordBean> keyword = new StringValueField<>("keyword", RankingKeywordBean.class);
    private static final IntegerValueField<RankingKeywordBean> position = new IntegerValueField<>("position", RankingKeywordBean.class);
    private static final LongValueField<RankingKeywordBean> traffic = new LongValueField<>("traffic", RankingKeywordBean.class);

    public RankingKeywordBean(Database database, Identifier id) {
        super(database, id);
    }

    public RankingKeywordBean(Record owner, String keyword, Integer position, Long traffic) {
        super(owner);
        set(RankingKeywordBean.keyword, keyword);
        set(RankingKeywordBean.position, position);
        set(RankingKeywordBean.traffic, traffic);
    }

    public String getKeyword() {
        return get(keyword);
    }

    public Integer getPosition() {
        return get(position);
    }

    public Long getTraffic() {
        return get(traffic);
    }
}
