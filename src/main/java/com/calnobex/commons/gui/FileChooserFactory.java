package com.calnobex.commons.gui;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Creates the program's file choosers; a null folder starts in the one last used (the user's home at first).
 */
public final class FileChooserFactory {

    private static File lastDirectory;

    private FileChooserFactory() {
    }

    public static JFileChooser createFileChooser(File directory) {
        JFileChooser chooser = new JFileChooser(directory != null ? directory : lastDirectory);
        chooser.addActionListener(e -> {
            if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getCurrentDirectory() != null) {
                lastDirectory = chooser.getCurrentDirectory();
            }
        });
        return chooser;
    }
}
