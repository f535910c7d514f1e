/*
 * Adds a page URL variable to the inherited set of variable getters. Its value is the URL of the
 * website auditor page set through the setter, or the inherited project URL when no page is set.
 * The page is read each time the value is converted, so setting it later changes the result.
 */
package com.calnobex.auditcommon.data;

import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.variables.converter.IVariableGetter;
import com.calnobex.commons.application.modules.variables.converter.SpsVariableGetterMap;
import com.calnobex.commons.application.modules.variables.converter.VariableGetter;
import com.calnobex.websiteauditor.data.api.IPage;
import com.google.common.collect.ImmutableList;

public class WAVariableGetterMap extends SpsVariableGetterMap {

    /**
     * Null until the setter is called. While null, the page URL getter returns the project URL
     * instead.
     */
    private IPage websiteAuditorPage;
    private final IVariableGetter pageUrlGetter;

    {
        pageUrlGetter = new VariableGetter(Variable.PAGE_URL) {

            @Override
            public String convert() {
                // The field is read on every convert call rather than captured here, so the getter
                // always reflects the most recently set page.
                return websiteAuditorPage != null ? websiteAuditorPage.getUrl().toUnicodeString() : PROJECT_URL.convert();
            }
        };
    }

    public void setWebsiteAuditorPage(IPage websiteAuditorPage) {
        this.websiteAuditorPage = websiteAuditorPage;
    }

    @Override
    protected ImmutableList<IVariableGetter> createVariableGetters() {
        // Keeps every inherited getter in its original order and appends the page URL getter last.
        return ImmutableList.<IVariableGetter>builder()
                .addAll(super.createVariableGetters())
                .add(pageUrlGetter)
                .build();
    }
}
