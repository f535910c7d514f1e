package com.calnobex.commons.application.service;

import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;

/**
 * The page speed settings of a project: the device whose results are shown and audited.
 */
public class PageSpeedSettings {

    private PageSpeedDevice type = PageSpeedDevice.MOBILE;

    public PageSpeedDevice getType() {
        return type;
    }

    public void setType(PageSpeedDevice type) {
        this.type = type;
    }
}
