package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;

/** A row of the page speed table: a parameter and its measured value. */
public class PageSpeedParameterRow {

    private final PageSpeedParam parameter;
    private final PageSpeedParamValue value;

    public PageSpeedParameterRow(PageSpeedParam parameter, PageSpeedParamValue value) {
        this.parameter = parameter;
        this.value = value;
    }

    public PageSpeedParam getParameter() {
        return parameter;
    }

    public PageSpeedParamValue getValue() {
        return value;
    }
}
