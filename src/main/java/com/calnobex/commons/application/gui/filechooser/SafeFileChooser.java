package com.calnobex.commons.application.gui.filechooser;

import com.calnobex.commons.gui.filechooser.CustomFileChooser;

import java.io.File;

/**
 * A file chooser that never hands back a file in a folder that doesn't exist: a file chosen in a missing folder
 * is put in the user's home folder.
 */
public class SafeFileChooser extends CustomFileChooser {

    public static SafeFileChooser create() {
        return new SafeFileChooser();
    }

    @Override
    public void setSelectedFile(File file) {
        if (file != null && file.getParentFile() != null && !file.getParentFile().isDirectory()) {
            file = new File(System.getProperty("user.home"), file.getName());
        }
        super.setSelectedFile(file);
    }
}
