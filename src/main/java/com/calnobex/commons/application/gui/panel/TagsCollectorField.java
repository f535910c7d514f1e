/*
 * Holds a comma-separated tag list in a text field that is editable only in edit mode. In edit
 * mode a "+" button pops up the project's tags not yet in the field. Choosing one appends it and
 * rewrites the field from the list.
 */
package com.calnobex.commons.application.gui.panel;

import com.calnobex.commons.util.StringUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A field of tags, separated by commas; in the edit mode, the button beside it offers the project's tags to add.
 */
public class TagsCollectorField extends JPanel {

    /**
     * VIEW shows a read-only field with no button; EDIT makes it editable and adds the button.
     */
    public enum Mode {
        VIEW, EDIT
    }

    private final JTextField textField = new JTextField();
    private final JButton addButton = new JButton("+");
    /**
     * Starts empty until setProjectTagsList is called, so the button then shows no menu.
     */
    private List<String> projectTags = new ArrayList<>();

    public TagsCollectorField(Mode mode, boolean opaque) {
        super(new BorderLayout());
        setOpaque(opaque);
        textField.setEditable(mode == Mode.EDIT);
        add(textField, BorderLayout.CENTER);
        if (mode == Mode.EDIT) {
            // The listener exists only in edit mode, so a view-mode field can never open the menu.
            addButton.addActionListener(e -> showProjectTags());
            add(addButton, BorderLayout.EAST);
        }
    }

    private void showProjectTags() {
        JPopupMenu menu = new JPopupMenu();
        // The tags already in the field are read when the menu opens, to leave them out.
        List<String> tags = getTagsList();
        for (String tag : projectTags) {
            // The check is exact, so a tag differing only in case is still offered.
            if (!tags.contains(tag)) {
                JMenuItem item = new JMenuItem(tag);
                item.addActionListener(e -> {
                    // The field is re-read when the item is chosen, so edits made while the menu
                    // was open are kept.
                    List<String> current = getTagsList();
                    current.add(tag);
                    setTagsList(current);
                });
                menu.add(item);
            }
        }
        // If every project tag is already present, no empty popup is shown.
        if (menu.getComponentCount() > 0) {
            menu.show(addButton, 0, addButton.getHeight());
        }
    }

    public List<String> getTagsList() {
        return StringUtil.split(textField.getText(), ',', false);
    }

    public void setTagsList(List<String> tags) {
        // Tags are joined with a comma and a space, so the field text is rewritten in that form.
        textField.setText(StringUtil.merge(tags, ", "));
    }

    public void setProjectTagsList(List<String> tags) {
        // The list is copied so later changes by the caller don't affect it; null means no project
        // tags.
        this.projectTags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }
}
