package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.field.Field;

import java.util.ArrayList;

/**
 * The fields of a page shown in tables: its URL, its content and its factors.
 */
@SuppressWarnings("rawtypes")
public class PageFieldList extends ArrayList<Field> {

    public PageFieldList(Page page) {
        add(Page.PAGE_URL_FIELD);
        add(Page.PAGE_CONTENT_FIELD);
        add(Page.PROPERTY_POPULARITY_MAP);
    }
}
