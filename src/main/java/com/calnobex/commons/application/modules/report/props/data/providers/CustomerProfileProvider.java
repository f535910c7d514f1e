package com.calnobex.commons.application.modules.report.props.data.providers;

import com.calnobex.commons.model.profiles.Profile;

/**
 * Gives the customer profile that published files (sitemap, robots.txt) are named and made for.
 */
public interface CustomerProfileProvider {
    Profile getCustomerProfile();
}
