package com.calnobex.commons.application.views;

import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's menu bar with the menus every program has: File (new, open and save project, exit) and
 * Preferences.
 * A program's view adds its own items to them; those that act on the current project are enabled only while a project
 * is open.
 */
public class CommonMenuBarView extends JMenuBar {

    private final CommonMenuBarController controller;
    private final JMenu fileMenu;
    private final JMenu preferencesMenu;
    private final JMenuItem newProjectMenuItem;
    private final JMenuItem openProjectMenuItem;
    private final JMenuItem saveProjectMenuItem;
    private final JMenuItem exitMenuItem;
    private final List<JMenuItem> projectMenuItems = new ArrayList<>();

    public CommonMenuBarView(CommonMenuBarController controller) {
        this.controller = controller;
        fileMenu = add(new JMenu(new StringKey("File").getString()));
        newProjectMenuItem = fileMenu.add(new JMenuItem(new StringKey("New Project").getString()));
        openProjectMenuItem = fileMenu.add(new JMenuItem(new StringKey("Open Project...").getString()));
        saveProjectMenuItem = fileMenu.add(new JMenuItem(new StringKey("Save Project As...").getString()));
        preferencesMenu = add(new JMenu(new StringKey("Preferences").getString()));
        exitMenuItem = new JMenuItem(new StringKey("Exit").getString());
    }

    /** Puts the exit item last in the File menu, once the program's items are in. */
    protected void addExitMenuItem() {
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
    }

    /** Marks the item as one that acts on the current project: none is open at first, so it starts disabled. */
    protected JMenuItem projectMenuItem(JMenuItem item) {
        item.setEnabled(false);
        projectMenuItems.add(item);
        return item;
    }

    /** Enables the items that act on the current project where a project is open, and disables them where none is. */
    public void setProjectOpen(boolean open) {
        for (JMenuItem item : projectMenuItems) {
            item.setEnabled(open);
        }
    }

    public CommonMenuBarController getController() {
        return controller;
    }

    public JMenu getFileMenu() {
        return fileMenu;
    }

    public JMenu getPreferencesMenu() {
        return preferencesMenu;
    }

    public JMenuItem getNewProjectMenuItem() {
        return newProjectMenuItem;
    }

    public JMenuItem getOpenProjectMenuItem() {
        return openProjectMenuItem;
    }

    public JMenuItem getSaveProjectMenuItem() {
        return saveProjectMenuItem;
    }

    public JMenuItem getExitMenuItem() {
        return exitMenuItem;
    }
}
