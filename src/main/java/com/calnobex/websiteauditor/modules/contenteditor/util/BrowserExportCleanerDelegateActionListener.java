/*
 * An ActionListener whose actionPerformed ignores every event, so attaching it to a component adds
 * no behavior.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BrowserExportCleanerDelegateActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Intentionally does nothing.
    }



}
