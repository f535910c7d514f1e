/*
 * Runs one operation in a modal dialog. show(Operation) stores the operation before the content is
 * built, because createDialogContent reads it. Once the window opens, a Swing timer polls the
 * status and percent every 200 ms and a daemon thread runs the operation. When run returns or
 * throws, the event thread stops the timer and closes the dialog through the superclass close.
 */
package com.calnobex.commons.application.modules.concurrent.controllers.nontransactional;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A modal dialog that runs one operation in the background and shows its status and progress; it
 * closes once the operation ends, and its Cancel button (or closing it) stops the operation.
 * {@link #show(Operation)} returns when the operation has ended.
 */
public class SingleOperationDialogController extends DialogController {

    private Operation operation;
    private Thread runner;

    public void show(Operation operation) {
        // Must come before show(), since building the content reads the operation.
        this.operation = operation;
        show();
    }

    @Override
    protected JComponent createDialogContent() {
        JLabel statusLabel = new JLabel(" ");
        JProgressBar progressBar = new JProgressBar(0, 100);
        // Whether the bar is indeterminate is decided once, when the content is built.
        progressBar.setIndeterminate(!operation.isDeterminate());
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> operation.stop());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        JPanel body = new JPanel(new BorderLayout(0, 8));
        body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        body.add(statusLabel, BorderLayout.NORTH);
        body.add(progressBar, BorderLayout.CENTER);
        body.add(buttons, BorderLayout.SOUTH);

        LocalizedDialog dialog = (LocalizedDialog) getWindowView();
        dialog.setTitleKey(operation.getName());
        // A Swing timer fires on the event thread, so it may update the label and bar directly;
        // the percent is rounded, e.g. 42.6 shows as 43.
        Timer timer = new Timer(200, e -> {
            String status = operation.getStatus();
            statusLabel.setText(status == null || status.isEmpty() ? " " : status);
            progressBar.setValue((int) Math.round(operation.getCompletePercent()));
        });
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                timer.start();
                // Starting the thread from windowOpened means the close it queues on the event
                // thread always comes after the dialog has opened.
                runner = new Thread(() -> {
                    try {
                        operation.run();
                    } finally {
                        // Runs in finally, so the dialog closes even when the operation throws.
                        SwingUtilities.invokeLater(() -> {
                            timer.stop();
                            // Calls the superclass close directly, so the dialog shuts whatever
                            // the runner thread's state is at that moment.
                            SingleOperationDialogController.super.close();
                        });
                    }
                }, "operation");
                runner.setDaemon(true);
                runner.start();
            }
        });
        return body;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // Widens the dialog to at least 420 pixels and keeps its height.
        dialog.setSize(Math.max(dialog.getWidth(), 420), dialog.getHeight());
    }

    /** Closing the dialog stops the operation; the dialog closes once the operation has ended. */
    @Override
    public void close() {
        // While the runner is alive, closing only asks the operation to stop; the dialog itself
        // closes when the runner's finally queues the superclass close.
        if (operation != null && runner != null && runner.isAlive()) {
            operation.stop();
        } else {
            super.close();
        }
    }
}
