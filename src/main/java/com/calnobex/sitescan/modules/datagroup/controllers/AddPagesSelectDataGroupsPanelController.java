/*
 * Data group selection panel whose starting selection holds only the PAGE_INFO group.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.websiteauditor.data.util.PageDataGroup;

import java.util.Collections;

public class AddPagesSelectDataGroupsPanelController extends PagesSelectDataGroupsPanelController {

    public AddPagesSelectDataGroupsPanelController() {
        // singletonList gives a fixed-size list of one element.
        super(Collections.singletonList(PageDataGroup.PAGE_INFO));
    }
}
