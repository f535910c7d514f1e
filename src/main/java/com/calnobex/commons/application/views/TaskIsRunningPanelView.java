/*
 * Builds the waiting panel a module shows while a task holds its data: a bold title, a text and an
 * indeterminate progress bar, stacked top to bottom and centered in the panel.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** A title and a text telling that a task is running (or queued), above a running progress bar. */
public class TaskIsRunningPanelView extends AbstractTaskIsRunningPanelView {

    public TaskIsRunningPanelView(StringKey titleKey, StringKey textKey) {
        // A GridBagLayout with one child and default constraints keeps the box at its preferred
        // size in the panel's middle.
        super(new GridBagLayout());
        JPanel box = new JPanel();
        box.setOpaque(false);
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        LocalizedLabel title = new LocalizedLabel(titleKey);
        FontUtil.setBold(title);
        // Center alignment in the Y-axis box centers the labels on the box's vertical axis.
        title.setAlignmentX(Component.CENTER_ALIGNMENT);
        LocalizedLabel text = new LocalizedLabel(textKey);
        text.setAlignmentX(Component.CENTER_ALIGNMENT);
        JProgressBar progressBar = new JProgressBar();
        // Indeterminate, since the panel is given no progress figure; the bar animates without a
        // value.
        progressBar.setIndeterminate(true);
        box.add(title);
        box.add(text);
        box.add(progressBar);
        add(box);
    }
}
