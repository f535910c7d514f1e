/*
 * A persisted list of RankingKeywordBean records, either owned by another record or loaded by
 * identifier. Both constructors pass the same keywordField descriptor, which the list is built
 * with.
 */
package com.calnobex.websiteauditor.data.keywordsmap;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The keywords a page ranks for.
 */
public class RankingKeywordListBean extends RecordList<RankingKeywordListBean, RankingKeywordBean> {

    private static final RecordBeanField<RankingKeywordListBean, RankingKeywordBean> keywordField =
            new ModifiableField<>("keyword", RankingKeywordListBean.class, RankingKeywordBean.class);

    public RankingKeywordListBean(Database database, Identifier id) {
        super(database, id, keywordField);
    }

    public RankingKeywordListBean(Record owner) {
        super(owner, keywordField);
    }
}
