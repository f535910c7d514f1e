package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedURLLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.os.Platform;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A message with a link below it that opens its address (the link key's text) in the system browser. */
public class MessageWithURLPanel extends LocalizedPanel {

    /** @param gap the space, in pixels, between the message and the link */
    public MessageWithURLPanel(StringKey messageKey, StringKey urlKey, int gap) {
        super(new BorderLayout(0, gap));
        setOpaque(false);
        add(new LocalizedLabel(messageKey), BorderLayout.CENTER);
        LocalizedURLLabel link = new LocalizedURLLabel(urlKey);
        link.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Platform.openURL(urlKey.getString().trim().replace(" ", "%20"));
            }
        });
        add(link, BorderLayout.SOUTH);
    }
}
