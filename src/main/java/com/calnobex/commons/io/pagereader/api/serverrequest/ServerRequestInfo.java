package com.calnobex.commons.io.pagereader.api.serverrequest;

/** The registration the program sends with its requests to the maker's data services (none where no key is entered). */
public class ServerRequestInfo {

    private final String regName;
    private final String regKey;
    private final String personalID;

    public ServerRequestInfo(String regName, String regKey, String personalID) {
        this.regName = regName;
        this.regKey = regKey;
        this.personalID = personalID;
    }

    public String getRegName() {
        return regName;
    }

    public String getRegKey() {
        return regKey;
    }

    public String getPersonalID() {
        return personalID;
    }
}
