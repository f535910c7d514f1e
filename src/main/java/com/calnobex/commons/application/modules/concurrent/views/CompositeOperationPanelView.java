package com.calnobex.commons.application.modules.concurrent.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The progress of a running operation: its status line and a progress bar (moving without end where the
 * operation can't tell how far it is). Views of particular operations add their own counts below, in the
 * panel {@link #getInfoPanel()} gives.
 */
public class CompositeOperationPanelView extends LocalizedPanel {

    private final PanelController controller;
    private final JLabel statusLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JPanel infoPanel = new JPanel(new GridBagLayout());

    public CompositeOperationPanelView(PanelController controller) {
        super(new BorderLayout(0, 8));
        this.controller = controller;
        JPanel top = new JPanel(new BorderLayout(0, 4));
        top.setOpaque(false);
        top.add(statusLabel, BorderLayout.NORTH);
        top.add(progressBar, BorderLayout.CENTER);
        add(top, BorderLayout.NORTH);
        infoPanel.setOpaque(false);
        add(infoPanel, BorderLayout.CENTER);
    }

    public PanelController getController() {
        return controller;
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setStatus(String status) {
        statusLabel.setText(status == null || status.isEmpty() ? " " : status);
    }

    /**
     * @param percent how far the operation is, from 0 to 100; negative where it can't tell
     */
    public void setProgress(double percent) {
        progressBar.setIndeterminate(percent < 0);
        if (percent >= 0) {
            progressBar.setValue((int) Math.round(Math.min(100, percent)));
        }
    }

    /**
     * @return the panel below the progress bar where a view shows its operation's counts
     */
    public JPanel getInfoPanel() {
        return infoPanel;
    }

    /**
     * Adds a line of the info panel: a label and its value.
     */
    protected void addInfoLine(JLabel label, JLabel value) {
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.anchor = GridBagConstraints.WEST;
        labelConstraints.insets = new Insets(0, 0, 6, 8);
        GridBagConstraints valueConstraints = new GridBagConstraints();
        valueConstraints.gridx = 1;
        valueConstraints.anchor = GridBagConstraints.WEST;
        valueConstraints.weightx = 1;
        valueConstraints.insets = new Insets(0, 0, 6, 0);
        infoPanel.add(label, labelConstraints);
        infoPanel.add(value, valueConstraints);
    }
}
