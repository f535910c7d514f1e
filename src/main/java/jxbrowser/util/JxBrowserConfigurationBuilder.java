/*
 * Collects the language and credentials through chained setters, each of which returns the
 * builder, and passes them to the configuration on create. Values never set stay null, and create
 * can be called again to get another configuration with the current values.
 */
package jxbrowser.util;

/**
 * Builds a {@link JxBrowserConfiguration}.
 */
public class JxBrowserConfigurationBuilder {

    private String acceptedLanguage;
    private String username;
    private String password;

    public JxBrowserConfigurationBuilder setAcceptedLanguage(String acceptedLanguage) {
        this.acceptedLanguage = acceptedLanguage;
        return this;
    }

    public JxBrowserConfigurationBuilder setAuth(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }

    public JxBrowserConfiguration create() {
        return new JxBrowserConfiguration(acceptedLanguage, username, password);
    }
}
