/*
 * Puts a button in the main window whose text counts the task manager's queued or running tasks.
 * Clicking it opens a scrolling popup of cards: task cards first, then history cards.
 * initController fetches the application's task manager, hands it this controller's apply decider
 * and subscribes to its changes. Each change is moved onto the Swing event thread, where the count
 * is redrawn and an open popup is rebuilt.
 */
package com.calnobex.commons.application.modules.taskmanager.component.taskmanagerbutton;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * The task-manager button of the main window: it counts the background tasks that are queued or running, and
 * opens the list of them and of those that ended. The program says how its tasks are named and shown, and
 * whether a result is applied ({@link #getFutureGenerator()}).
 */
public abstract class CommonTaskManagerButtonPanelController extends PanelController {

    /** The action of a failed task's card that sends its report to support. */
    public static final String SEND_TO_SUPPORT_ACTION = "sendToSupport";

    /**
     * The button, the card column and the popup are made once and reused; each refresh replaces
     * only the cards inside them.
     */
    private final JButton button = new JButton();
    private final JPanel cards = new JPanel();
    private final JPopupMenu popup = new JPopupMenu();
    private TaskManager taskManager;

    /**
     * Called once for each queued or running task every time the card list is rebuilt.
     */
    protected abstract ITaskCardsViewFactory getTaskCardsViewFactory();

    /**
     * Builds the cards of ended tasks; each card is also handed the task manager.
     */
    protected abstract ITaskResultCardsViewFactory getTaskHistoryCardsViewFactory();

    protected abstract ITaskTitleFactory getTaskTitleFactory();

    /** @return whether the result of a task that ended well is applied, once that is known */
    protected abstract Function<TypedTask, CompletableFuture<Boolean>> getFutureGenerator();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
        cards.setLayout(new BoxLayout(cards, BoxLayout.Y_AXIS));
        JScrollPane scroll = new JScrollPane(cards);
        // Fixes the list's preferred size at 420 by 300 pixels; longer lists scroll inside it.
        scroll.setPreferredSize(new Dimension(420, 300));
        popup.setLayout(new BorderLayout());
        popup.add(scroll, BorderLayout.CENTER);
        // The cards are rebuilt before measuring, so the popup is sized to the current list. It
        // opens above the button, right-aligned with it: for a 100-pixel button and a 420 by 300
        // popup, it opens at x = 100 - 420 = -320 and y = -300 from the button's corner.
        button.addActionListener(e -> {
            refreshCards();
            Dimension size = popup.getPreferredSize();
            popup.show(button, button.getWidth() - size.width, -size.height);
        });
        view.add(button);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        super.initController();
        // The cast ties this controller to ApplicationControllerImpl; any other application
        // controller fails here with a ClassCastException.
        taskManager = ((ApplicationControllerImpl) getApplicationController()).getTaskManager();
        // This replaces the manager's decider outright, so the last such controller to be
        // initialised decides for every task.
        taskManager.setApplyDecider(getFutureGenerator());
        // Changes can be fired from background threads, so the refresh is queued onto the event
        // thread, where Swing components may be touched.
        taskManager.addChangeListener(() -> SwingUtilities.invokeLater(this::refresh));
        // Sets the count at once instead of waiting for the first change.
        refresh();
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    private void refresh() {
        int running = taskManager.getTasks().size();
        // Only tasks that have not ended are counted; ended ones stay in the history and are left
        // out of the count.
        button.setText(new StringKey("Tasks").getString() + ": " + running);
        // A closed popup is not rebuilt; the button's listener rebuilds it when it next opens.
        if (popup.isVisible()) {
            refreshCards();
        }
    }

    private void refreshCards() {
        // All cards are dropped and made anew from fresh copies of both lists.
        cards.removeAll();
        List<TypedTask> tasks = taskManager.getTasks();
        List<TaskResultItem> results = taskManager.getResults();
        for (TypedTask task : tasks) {
            cards.add(getTaskCardsViewFactory().createTaskCard(task));
        }
        // The separator appears only when both groups have cards.
        if (!tasks.isEmpty() && !results.isEmpty()) {
            cards.add(new JSeparator());
        }
        for (TaskResultItem result : results) {
            cards.add(getTaskHistoryCardsViewFactory().createResultCard(result, taskManager));
        }
        // An empty manager shows a single "No tasks" label instead.
        if (tasks.isEmpty() && results.isEmpty()) {
            cards.add(new JLabel(new StringKey("No tasks").getString()));
        }
        // Children were added and removed, so revalidate lays them out again and repaint redraws
        // the popup while it shows.
        cards.revalidate();
        cards.repaint();
    }
}
