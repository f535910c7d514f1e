package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.concurrent.CompletableFuture;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The card of a task of the history: its title and how it ended; where its result waits for the user, buttons that
 * apply or discard it; and a button that removes it from the history.
 */
public class CommonTaskResultCardsViewFactoryImpl implements ITaskResultCardsViewFactory {

    private final Controller owner;
    private final ITaskTitleFactory titleFactory;
    private final CommonTaskProgressAndResultTextFactory textFactory;

    public CommonTaskResultCardsViewFactoryImpl(Controller owner, String detailsAction, ITaskTitleFactory titleFactory,
                                                CommonTaskProgressAndResultTextFactory textFactory) {
        // the action of sending a failed task's report to the maker's support, a service not had here, is not offered
        this.owner = owner;
        this.titleFactory = titleFactory;
        this.textFactory = textFactory;
    }

    public CommonTaskResultCardsViewFactoryImpl(Controller owner, ITaskTitleFactory titleFactory,
                                                CommonTaskProgressAndResultTextFactory textFactory) {
        this(owner, null, titleFactory, textFactory);
    }

    @Override
    public JComponent createResultCard(TaskResultItem result, TaskManager taskManager) {
        JPanel card = new JPanel(new BorderLayout(4, 2));
        card.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        card.add(new JLabel(titleFactory.createTitle(result.getTask())), BorderLayout.NORTH);
        JLabel status = new JLabel(textFactory.createResultText(result));
        card.add(status, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        CompletableFuture<Boolean> pending = taskManager.getPendingApply(result.getTask());
        if (pending != null) {
            JButton apply = new JButton(new StringKey("Apply").getString());
            apply.addActionListener(e -> pending.complete(true));
            JButton discard = new JButton(new StringKey("Discard").getString());
            discard.addActionListener(e -> pending.complete(false));
            buttons.add(apply);
            buttons.add(discard);
        }
        JButton remove = new JButton(new StringKey("Remove").getString());
        remove.addActionListener(e -> taskManager.removeResult(result));
        buttons.add(remove);
        card.add(buttons, BorderLayout.EAST);
        return card;
    }

    public Controller getOwner() {
        return owner;
    }
}
