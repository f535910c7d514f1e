package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.util.UiUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** How the page shows in a search engine's results: its title (a link), its URL and its meta description. */
public class GoogleSnippetPreview extends JPanel {
	private final JLabel titleLabel = new JLabel();
	private final JLabel urlLabel = new JLabel();
	private final JLabel descriptionLabel = new JLabel();

	public GoogleSnippetPreview() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		titleLabel.setForeground(new Color(26, 13, 171));
		titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		UiUtil.setFontSize(titleLabel, 14.0F);
		urlLabel.setForeground(new Color(0, 102, 33));
		add(titleLabel);
		add(urlLabel);
		add(descriptionLabel);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void setUrl(String url) {
		urlLabel.setText(url);
	}

	public void setDescription(String description) {
		// wrapped to the preview's width
		descriptionLabel.setText(description == null ? "" : "<html><div style='width:400px'>" + description.replace("<", "&lt;") + "</div></html>");
	}

	/** The listener is told of clicks on the snippet's title. */
	public void addTitleClickListener(MouseListener listener) {
		titleLabel.addMouseListener(listener);
	}
}
