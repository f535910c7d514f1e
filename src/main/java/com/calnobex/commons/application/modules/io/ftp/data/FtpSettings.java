package com.calnobex.commons.application.modules.io.ftp.data;

/** Where a file is uploaded by FTP: the server, the account, the remote folder and the URL it is then seen at. */
public class FtpSettings implements java.io.Serializable {
    private String host;
    private int port = 21;
    private String login;
    private String password;
    private boolean passiveMode = true;
    private String remoteDir;
    private String uploadUrl;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPassiveMode() {
        return passiveMode;
    }

    public void setPassiveMode(boolean passiveMode) {
        this.passiveMode = passiveMode;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }

    /** The URL of the remote folder, ending with a slash, so that a file name can be appended to it. */
    public String getUploadUrl() {
        return uploadUrl == null || uploadUrl.endsWith("/") ? uploadUrl : uploadUrl + "/";
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
