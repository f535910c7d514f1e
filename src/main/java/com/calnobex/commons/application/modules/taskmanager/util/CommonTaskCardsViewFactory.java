/*
 * Builds one panel per queued or running task. The title from the title factory sits on top, a
 * progress bar labelled by the progress-text factory fills the middle, and a stop button sits at
 * the right. A card is a snapshot of its task when it is built and does not update itself, so new
 * progress shows only when fresh cards are built.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The card of a queued or running task: its title, its progress, and a button that stops it. */
public class CommonTaskCardsViewFactory implements ITaskCardsViewFactory {

    private final ITaskTitleFactory titleFactory;
    private final CommonTaskProgressAndResultTextFactory progressTextFactory;

    public CommonTaskCardsViewFactory(ITaskTitleFactory titleFactory, CommonTaskProgressAndResultTextFactory progressTextFactory) {
        this.titleFactory = titleFactory;
        this.progressTextFactory = progressTextFactory;
    }

    @Override
    public JComponent createTaskCard(TypedTask task) {
        JPanel card = new JPanel(new BorderLayout(4, 2));
        card.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        card.add(new JLabel(titleFactory.createTitle(task)), BorderLayout.NORTH);
        JProgressBar progress = new JProgressBar(0, 100);
        // The bar runs as indeterminate while the task has not started or while its operation
        // cannot measure progress.
        progress.setIndeterminate(!task.isStarted() || !task.getOperation().isDeterminate());
        // The percentage is rounded to a whole step of the 0 to 100 bar, so 42.6 shows as 43.
        progress.setValue((int) Math.round(task.getOperation().getCompletePercent()));
        progress.setStringPainted(true);
        progress.setString(progressTextFactory.createProgressText(task));
        card.add(progress, BorderLayout.CENTER);
        JButton stop = new JButton(new StringKey("Stop").getString());
        // Stopping is only requested of the operation; the button is then disabled so this card
        // cannot request it again.
        stop.addActionListener(e -> {
            task.getOperation().stop();
            stop.setEnabled(false);
        });
        card.add(stop, BorderLayout.EAST);
        return card;
    }
}
