/*
 * Passes the sender and receiver profiles to MailData without adding behavior.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.model.profiles.Profile;

public class WebsiteAuditorMailData extends MailData {
    public WebsiteAuditorMailData(Profile senderProfile, Profile recievedProfile) {
        super(senderProfile, recievedProfile);
    }
}
