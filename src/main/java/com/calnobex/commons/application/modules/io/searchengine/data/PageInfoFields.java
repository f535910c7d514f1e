/*
 * Defines three null-safe fields that read the title, description and keywords of a PageInfo.
 * createPopularityField wraps one of them in a field that starts from a record instead. It finds
 * the record's popularity map, takes the extra page info factor, and applies the wrapped field to
 * that factor's value.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;

/**
 * Fields of the page info a crawl collects, and the fields that read them from a record's factors.
 */
public final class PageInfoFields {

    public static final CalculatedStringField<PageInfo> TITLE_FIELD = new CalculatedStringField<PageInfo>("title") {
        @Override
        public String getObject(PageInfo info) {
            return info == null ? null : info.getTitle();
        }
    };

    public static final CalculatedStringField<PageInfo> DESCRIPTION_FIELD = new CalculatedStringField<PageInfo>("description") {
        @Override
        public String getObject(PageInfo info) {
            return info == null ? null : info.getDescription();
        }
    };

    public static final CalculatedStringField<PageInfo> KEYWORDS_FIELD = new CalculatedStringField<PageInfo>("keywords") {
        @Override
        public String getObject(PageInfo info) {
            return info == null ? null : info.getKeywords();
        }
    };

    private PageInfoFields() {
    }

    /**
     * @return the field that reads the page info field from a record's collected page info
     */
    public static <R> PopularityPageInfoField<R> createPopularityField(PopularityMapField<R> popularityMapField, CalculatedStringField<PageInfo> pageInfoField) {
        // The field's constructor is package-private, so code outside the package builds it
        // through this method.
        return new PopularityPageInfoField<>(popularityMapField, pageInfoField);
    }

    /**
     * A page info field read through the factors of a record.
     */
    public static class PopularityPageInfoField<R> extends CalculatedStringField<R> {

        private final PopularityMapField<R> popularityMapField;
        private final CalculatedStringField<PageInfo> pageInfoField;

        PopularityPageInfoField(PopularityMapField<R> popularityMapField, CalculatedStringField<PageInfo> pageInfoField) {
            // The field's name is the extra page info factor type's string, a dot, and the inner
            // field's name; with TITLE_FIELD it ends in ".title".
            super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE.getType() + '.' + pageInfoField.getName());
            this.popularityMapField = popularityMapField;
            this.pageInfoField = pageInfoField;
        }

        public PopularityPageInfoField<R> getThisField() {
            return this;
        }

        @Override
        public String getObject(R record) {
            // Each step yields null when the step before found nothing: no record, no map, no
            // factor, or no value.
            PopularityMap map = record == null ? null : popularityMapField.getObject(record);
            SearchEngineFactor<?> factor = map == null ? null : map.getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
            Object info = factor == null ? null : factor.getFactorValue();
            // A factor value of any class other than PageInfo also gives null rather than a cast
            // error.
            return info instanceof PageInfo ? pageInfoField.getObject((PageInfo) info) : null;
        }
    }
}
