package com.calnobex.commons.model.profiles;

import com.calnobex.commons.util.UnicodeURL;

/** A person or company a report is made for or by: the customer's or the company's profile. */
public class Profile {
    private UnicodeURL website;

    public UnicodeURL getWebsite() {
        return website;
    }

    public void setWebsite(UnicodeURL website) {
        this.website = website;
    }
}
