package com.calnobex.commons.application.gui.filechooser;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * A file chooser of project files on this machine's disk that can also offer to open a project from the
 * online storages: the cloud storage, Dropbox, or a project shared by another account. The caller acts on
 * those buttons, mostly after closing this chooser ({@link #closeCurrentDialog()}).
 */
public class FileChooserWithOnline extends JFileChooser {

    private final JButton openSps = new JButton(new StringKey("Open from cloud").getString());
    private final JButton openDropbox = new JButton(new StringKey("Open from Dropbox").getString());
    private final JButton openShared = new JButton(new StringKey("Open shared project").getString());
    private final JPanel onlinePanel = new JPanel(new BorderLayout());

    public FileChooserWithOnline(File currentDirectory) {
        super(currentDirectory);
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        buttons.add(openSps);
        buttons.add(openDropbox);
        buttons.add(openShared);
        onlinePanel.add(buttons, BorderLayout.NORTH);
        onlinePanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    }

    /** Shows or hides the buttons that open a project from the online storages. */
    public void setShowOnline(boolean showOnline) {
        setAccessory(showOnline ? onlinePanel : null);
    }

    public JButton getOpenSps() {
        return openSps;
    }

    public JButton getOpenDropbox() {
        return openDropbox;
    }

    public JButton getOpenShared() {
        return openShared;
    }

    /** Closes the chooser's open dialog as cancelled: no file of the disk is chosen. */
    public void closeCurrentDialog() {
        cancelSelection();
    }
}
