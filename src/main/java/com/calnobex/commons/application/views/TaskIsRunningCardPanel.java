/*
 * Stacks three cards in one CardLayout: the module's content, a centered message for a running
 * task and one for a queued task. The panel starts on the content card. Each lock call switches
 * cards from a LockState, and any unlocked state returns to the content.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Shows its content, or, while a task locks the data, a message that the task is running (or
 * queued) in its place.
 */
public class TaskIsRunningCardPanel extends LocalizedPanel {
    /**
     * Each card is added and shown under one of these names, so the three must stay distinct.
     */
    private static final String CONTENT = "content";
    private static final String RUNNING = "running";
    private static final String QUEUED = "queued";

    private final CardLayout cards = new CardLayout();

    public TaskIsRunningCardPanel(Component content, StringKey runningTitleKey, StringKey runningTextKey,
                                  StringKey queuedTitleKey, StringKey queuedTextKey) {
        setLayout(cards);
        add(content, CONTENT);
        add(createMessage(runningTitleKey, runningTextKey), RUNNING);
        add(createMessage(queuedTitleKey, queuedTextKey), QUEUED);
        cards.show(this, CONTENT);
    }

    private static JPanel createMessage(StringKey titleKey, StringKey textKey) {
        JPanel box = new JPanel();
        box.setOpaque(false);
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        LocalizedLabel title = new LocalizedLabel(titleKey);
        FontUtil.setBold(title);
        box.add(title);
        box.add(new LocalizedLabel(textKey));
        // A GridBagLayout panel with one child and default constraints keeps the box at its
        // preferred size in the middle instead of stretching it.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(box);
        return panel;
    }

    /**
     * An unlocked state shows the content whatever isQueued says. A locked state shows QUEUED when
     * queued, else RUNNING; for example, locked and not queued selects RUNNING.
     */
    public void lock(LockState lockState) {
        cards.show(this, !lockState.isLock() ? CONTENT : lockState.isQueued() ? QUEUED : RUNNING);
    }
}
