package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.model.profiles.Profile;

/**
 * Who a report mail is from and who it goes to.
 */
public class MailData {

    private final Profile senderProfile;
    private final Profile recievedProfile;

    public MailData(Profile senderProfile, Profile recievedProfile) {
        this.senderProfile = senderProfile;
        this.recievedProfile = recievedProfile;
    }

    public Profile getSenderProfile() {
        return senderProfile;
    }

    public Profile getRecievedProfile() {
        return recievedProfile;
    }
}
