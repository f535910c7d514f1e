/*
 * Fills a read-only text area with the chosen resource's response fields, one "Name: value" line
 * each. refreshData gets the resource from ResourceProvider, describe builds the text, and line
 * drops any field that has no value.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.ResourceProvider;
import com.calnobex.websiteauditor.data.api.IResource;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The response the crawl got for the chosen resource: status code, content type and size, last change, time. */
public class ResponseHeaderPanelController extends PanelController {

    private final JTextArea text = new JTextArea();

    @Override
    protected LocalizedPanel createView() {
        text.setEditable(false);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(text), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        ResourceWithFoundOnPages resource = getNotNullProvider(ResourceProvider.class).getResource();
        // With no resource chosen the text is cleared.
        text.setText(resource != null ? describe(resource.getResource()) : "");
        // Moves the caret back to the start, so the scroll pane shows the first line after the
        // text is replaced.
        text.setCaretPosition(0);
    }

    static String describe(IResource resource) {
        StringBuilder builder = new StringBuilder();
        line(builder, "URL", resource.getUrl());
        line(builder, "Status", resource.getHttpStatusCode());
        line(builder, "Content-Type", resource.getContentType());
        line(builder, "Content-Length", resource.getContentSize());
        // Date reads the stored value as milliseconds since the epoch and prints it through its
        // toString; the null check keeps a missing value from being unboxed.
        line(builder, "Last-Modified", resource.getLastModified() != null ? new Date(resource.getLastModified()) : null);
        // Microseconds divided by 1000 give milliseconds, e.g. 250000 gives 250; the null check
        // stops a missing value from being unboxed.
        line(builder, "Response-Time-ms", resource.getServerResponseTimeMicro() != null ? resource.getServerResponseTimeMicro() / 1000 : null);
        return builder.toString();
    }

    private static void line(StringBuilder builder, String name, Object value) {
        // A null value adds no line at all, so a resource that has only a URL yields a single
        // line.
        if (value != null) {
            builder.append(name).append(": ").append(value).append('\n');
        }
    }
}
