/*
 * Panel that edits the tag list of the project found through the ProjectInfoProvider. refreshData
 * copies the project's TagsList into a list model, and the Add and Remove buttons edit only that
 * model. collectData then writes the model back, dropping project tags no longer in it and adding
 * those the project lacks. The project is touched only in refreshData and collectData, so edits
 * that are never collected leave it unchanged.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.data.tag.TagsList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;

/** The project's tags: add new ones, remove those no longer wanted. */
public class ManageTagsPanelController extends PanelController {

    private final DefaultListModel<String> tags = new DefaultListModel<>();
    private final JList<String> tagList = new JList<>(tags);
    private final JTextField tagField = new JTextField(20);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        JPanel addRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton addButton = new JButton(new StringKey("Add").getString());
        addButton.addActionListener(e -> addTag());
        JButton removeButton = new JButton(new StringKey("Remove").getString());
        // Removes every selected tag from the model; the project sees the change only when
        // collectData runs.
        removeButton.addActionListener(e -> tagList.getSelectedValuesList().forEach(tags::removeElement));
        addRow.add(tagField);
        addRow.add(addButton);
        addRow.add(removeButton);
        view.add(addRow, BorderLayout.NORTH);
        view.add(new JScrollPane(tagList), BorderLayout.CENTER);
        return view;
    }

    private void addTag() {
        String tag = tagField.getText().trim();
        // Blank input and a tag already in the model are ignored, but the field is cleared in
        // every case.
        if (!tag.isEmpty() && !tags.contains(tag)) {
            tags.addElement(tag);
        }
        tagField.setText("");
    }

    private TagsList getTagsList() {
        // The provider's project must be a WebProject, since the cast fails for any other type.
        return ((WebProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getTagsList();
    }

    @Override
    protected void refreshData() {
        tags.clear();
        for (String tag : getTagsList()) {
            tags.addElement(tag);
        }
    }

    @Override
    protected void collectData() {
        TagsList tagsList = getTagsList();
        // Snapshot of the model in display order. With project tags [a, b] and model [b, c],
        // retainAll leaves [b] and the loop then adds c.
        List<String> kept = Collections.list(tags.elements());
        tagsList.retainAll(kept);
        for (String tag : kept) {
            tagsList.addIfTagNotExists(tag);
        }
    }
}
