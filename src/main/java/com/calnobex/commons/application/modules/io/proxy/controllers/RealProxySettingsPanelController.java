/*
 * Edits the proxy through JVM system properties. refreshData fills the fields from the http
 * properties, and validate checks the port when a host is given. collectData writes the same host
 * and port for both http and https, or clears them.
 */
package com.calnobex.commons.application.modules.io.proxy.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The application settings of the HTTP proxy: host and port, applied to the program's connections through
 * Java's proxy properties (an empty host means direct connections).
 */
public class RealProxySettingsPanelController extends PanelController {

    /**
     * Both schemes get identical values, so reading back only the http ones in refreshData shows
     * what collectData wrote.
     */
    private static final String[] SCHEMES = {"http", "https"};

    private final JTextField hostField = new JTextField(20);
    private final JTextField portField = new JTextField(6);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new GridLayout(0, 2, 6, 6));
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        panel.add(new JLabel("Proxy host"));
        panel.add(hostField);
        panel.add(new JLabel("Proxy port"));
        panel.add(portField);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        hostField.setText(System.getProperty("http.proxyHost", ""));
        portField.setText(System.getProperty("http.proxyPort", ""));
    }

    @Override
    protected void validate() throws Exception {
        String port = portField.getText().trim();
        // A port of one to five digits is required only when a host is entered. "8080" passes,
        // while "80a" or an empty port fails. With no host, the port is not checked.
        if (!hostField.getText().trim().isEmpty() && !port.matches("\\d{1,5}")) {
            throw new ValidationException(null, portField);
        }
    }

    @Override
    protected void collectData() throws Exception {
        String host = hostField.getText().trim();
        for (String scheme : SCHEMES) {
            // An empty host clears both properties for that scheme, whatever the port field holds.
            if (host.isEmpty()) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            } else {
                System.setProperty(scheme + ".proxyHost", host);
                System.setProperty(scheme + ".proxyPort", portField.getText().trim());
            }
        }
    }
}
