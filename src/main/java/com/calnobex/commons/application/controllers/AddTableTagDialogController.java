/*
 * Dialog that asks for one tag and, on OK, adds it to each page record handed in through
 * setTagsRecord. validate rejects blank or whitespace-only input and points to the field.
 * collectData passes the trimmed text to addTag, which gives each record a new tag list rather
 * than changing the list the record returned.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.api.IPage;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Asks for a tag and, on OK, tags the chosen records (pages) with it. */
public class AddTableTagDialogController extends OkCancelDialogController {

    private final JTextField tagField = new JTextField(24);
    /**
     * Empty until setTagsRecord is called, so pressing OK before that changes no record.
     */
    private List<? extends IPage> records = Collections.emptyList();

    public AddTableTagDialogController() {
        super(new CommonsStringKey("Add tag"), null);
    }

    public void setTagsRecord(List<? extends IPage> records) {
        this.records = records;
    }

    @Override
    protected JComponent createDialogContent() {
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(new CommonsStringKey("Tag").getString()), BorderLayout.NORTH);
        content.add(tagField, BorderLayout.CENTER);
        // The label and field are placed in the centre of the body that the superclass builds.
        JComponent body = super.createDialogContent();
        body.add(content, BorderLayout.CENTER);
        return body;
    }

    @Override
    protected void validate() throws Exception {
        if (tagField.getText().trim().isEmpty()) {
            throw new ValidationException(new CommonsStringKey("Enter a tag").getString(), tagField);
        }
    }

    @Override
    protected void collectData() {
        addTag(records, tagField.getText().trim());
    }

    /** Adds the tag to each record that hasn't it yet. */
    static void addTag(List<? extends IPage> records, String tag) {
        for (IPage record : records) {
            // The record's list is copied, or a new one is made where it is null, and setTags is
            // called only when the tag is new. Tags [a, b] with tag b leave the record untouched,
            // while tag c sets [a, b, c]. The comparison is case-sensitive, so "Tag" and "tag" are
            // kept apart.
            List<String> tags = record.getTags() != null ? new ArrayList<>(record.getTags()) : new ArrayList<>();
            if (!tags.contains(tag)) {
                tags.add(tag);
                record.setTags(tags);
            }
        }
    }
}
