/*
 * Lets callers obtain the WebsiteAuditorPage that an object refers to.
 */
package com.calnobex.sitescan.modules.pagestab.data;

import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

public interface PageProvider {

    WebsiteAuditorPage getPage();

}
