package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.field.CalculatedIntegerField;

/**
 * The number of the project's pages that link to a page.
 */
public class IncomingLinksCountField extends CalculatedIntegerField<WebsiteAuditorPage> {

    public IncomingLinksCountField(String name) {
        super(name);
    }

    @Override
    public Integer getObject(WebsiteAuditorPage page) {
        return page.getIncomingPagesLink().size();
    }
}
