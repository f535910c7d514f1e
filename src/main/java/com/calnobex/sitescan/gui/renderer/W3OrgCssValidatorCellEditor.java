package com.calnobex.sitescan.gui.renderer;

/**
 * The editor of a page's CSS validation cell: a click opens the CSS validator's report on the page. The
 * validator's address is the "validator.css.url" setting (a system property).
 */
public class W3OrgCssValidatorCellEditor extends W3OValidatorCellEditor {

    public static final String CSS_VALIDATOR_URL_PROPERTY = "validator.css.url";

    @Override
    protected String getValidatorUrl() {
        return System.getProperty(CSS_VALIDATOR_URL_PROPERTY);
    }
}
