package com.calnobex.websiteauditor.data.fields;

import com.calnobex.commons.data.field.ValueField;
import com.calnobex.htmlparser.data.PageData;

/**
 * A field holding the analysed content of a page (its keywords and HTML elements).
 */
public class PageDataValueField<R> extends ValueField<R, PageData> {

    public PageDataValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass, PageData.class, null);
    }
}
