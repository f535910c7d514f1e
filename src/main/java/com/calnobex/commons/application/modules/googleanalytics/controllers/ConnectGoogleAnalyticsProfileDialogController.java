package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.mvc.controllers.DialogController;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the dialog that signs in to the analytics service and picks the site's profile: the sign-in
 * service can't be had here, so the dialog says so and no account is connected (it always ends cancelled).
 */
public class ConnectGoogleAnalyticsProfileDialogController extends DialogController {

    @Override
    protected JComponent createDialogContent() {
        setResult(CANCEL_OPTION);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel("The analytics service can't be reached; no account is connected."), BorderLayout.CENTER);
        JButton close = new JButton("Close");
        close.addActionListener(e -> close());
        panel.add(close, BorderLayout.SOUTH);
        return panel;
    }
}
