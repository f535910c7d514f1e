package com.calnobex.commons.gui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

/** The program's file chooser: it opens in the folder last chosen in it. */
public class CustomFileChooser extends JFileChooser {

    private static File lastFolder;

    public CustomFileChooser() {
        super(lastFolder);
    }

    @Override
    public void approveSelection() {
        File selected = getSelectedFile();
        if (selected != null) {
            lastFolder = selected.isDirectory() ? selected : selected.getParentFile();
        }
        super.approveSelection();
    }
}
