package jxbrowser.util;

/**
 * How the embedded browser loads a site: the Accept-Language it sends and the credentials it answers
 * an authentication request with (null where none is set).
 */
public class JxBrowserConfiguration {

    private final String acceptedLanguage;
    private final String username;
    private final String password;

    JxBrowserConfiguration(String acceptedLanguage, String username, String password) {
        this.acceptedLanguage = acceptedLanguage;
        this.username = username;
        this.password = password;
    }

    public String getAcceptedLanguage() {
        return acceptedLanguage;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
