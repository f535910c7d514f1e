/*
 * Builds a form of three labeled fields: a one-line page title, a three-row meta description and a
 * two-row meta keywords area. They are stacked in a GridBagLayout at the top of the panel, with
 * the caller's bottom bar below them when one is given. Callers read and write the values through
 * the getters; the panel keeps no other state.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** The page's title, meta description and meta keywords, each in its own field; an optional bar below them. */
public class PageTagsEditPanel extends JPanel {
	private final JTextField pageTitleTextField = new JTextField();
	/**
	 * Three rows by 20 columns sets the area's preferred size; the description scrolls once the
	 * text grows past it.
	 */
	private final JTextArea metaDescriptionTextArea = new JTextArea(3, 20);
	private final JTextArea metaKeywordsTextArea = new JTextArea(2, 20);

	public PageTagsEditPanel(DialogControllerCreator dialogControllerCreator, Component bottomBar) {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		// Wrapping at word boundaries keeps long descriptions and keyword lists inside the width
		// the grid gives them, instead of widening the scroll pane.
		metaDescriptionTextArea.setLineWrap(true);
		metaDescriptionTextArea.setWrapStyleWord(true);
		metaKeywordsTextArea.setLineWrap(true);
		metaKeywordsTextArea.setWrapStyleWord(true);

		JPanel fields = new JPanel(new GridBagLayout());
		fields.setOpaque(false);
		addRow(fields, 0, "ContentOptimization.Title", pageTitleTextField);
		addRow(fields, 1, "ContentOptimization.MetaDescription", new JScrollPane(metaDescriptionTextArea));
		addRow(fields, 2, "ContentOptimization.MetaKeywords", new JScrollPane(metaKeywordsTextArea));
		// In NORTH the fields keep their preferred heights, and extra height goes to the space
		// below them instead of stretching them.
		add(fields, BorderLayout.NORTH);
		// A null bar leaves SOUTH empty.
		if (bottomBar != null) {
			add(bottomBar, BorderLayout.SOUTH);
		}
	}

	/**
	 * Each form row takes two grid rows, the label at row * 2 and the field at row * 2 + 1; for
	 * example, row 1 puts the description label at gridy 2 and its field at gridy 3.
	 */
	private static void addRow(JPanel panel, int row, String labelKey, Component field) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row * 2;
		// 6 pixels above a label and 4 below its field separate one form row from the next.
		c.insets = new Insets(6, 8, 2, 8);
		c.anchor = GridBagConstraints.WEST;
		panel.add(new LocalizedLabel(new WebsiteAuditorStringKey(labelKey)), c);
		c.gridy = row * 2 + 1;
		c.insets = new Insets(0, 8, 4, 8);
		// Only the field gets weightx 1 and horizontal fill, so it stretches to the panel's width
		// while the label keeps its own size at the west.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, c);
	}

	public JTextField getPageTitleTextField() {
		return pageTitleTextField;
	}

	public JTextArea getMetaDescriptionTextArea() {
		return metaDescriptionTextArea;
	}

	public JTextArea getMetaKeywordsTextArea() {
		return metaKeywordsTextArea;
	}
}
