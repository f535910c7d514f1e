/*
 * Stand-in for the account of a cloud storage (the cloud storage, Dropbox), sign-in services that can't
 * be had here: the name and e-mail a storage chooser shows, empty where no account is signed in.
 */
package com.calnobex.commons.application.data.storage.account.api;

public class StorageAccountInfo {

    private final String name;
    private final String email;

    public StorageAccountInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
