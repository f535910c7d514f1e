/*
 * Renders cloudmap entries as styled text in a text pane rather than drawing them: setData builds
 * a fresh justified document in which each keyword query is underlined, sized by its weight and
 * colored red when important, with plain spaces between keywords. Line wrapping is left to the
 * text pane, and paint turns on antialiasing while it draws. Keyword click listeners are not
 * supported.
 */
package com.calnobex.websiteauditor.gui.cloudmap;

import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StyledTextPane extends JTextPane implements CloudmapComponent {
	private static final Color importantColor = new Color(255, 0, 0);
	private static final Color normalColor = new Color(0, 0, 128);

	@Override
	public void setData(List<CloudmapEntry> entries) {
		DefaultStyledDocument document = new DefaultStyledDocument();
		// One attribute set is reused for every segment; size, color and underline are overwritten
		// before each insert, so each segment takes the values set just before it.
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attrs, decode(""));
		StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_JUSTIFIED);
		int offset = 0;
		Color currColor;
		int i = 0;
		for (CloudmapEntry entry : entries) {
			HTMLPageKeywordInfo keyword = entry.keyword;
			double fontSize = 15 + 10 * entry.weight;
			StyleConstants.setFontSize(attrs, (int) Math.round(fontSize));
			currColor = keyword.isImportant() ? importantColor : normalColor;
			StyleConstants.setForeground(attrs, currColor);

			try {
				// A keyword gets a leading space unless it is first and a trailing space unless it
				// is last, so two neighbors are separated by two plain spaces, as in "alpha
				// beta", the first in the left keyword's size and the second in the right one's.
				if (i > 0)
					offset = appendSegment(" ", document, offset, attrs, false);
				offset = appendSegment(keyword.getQuery(), document, offset, attrs, true);
				if (i < entries.size() - 1)
					offset = appendSegment(" ", document, offset, attrs, false);
				i++;
			} catch (BadLocationException e) {
				log.error("", e);
			}
		}
		// The property is set on the document before it is installed in the pane.
		document.putProperty(decode(""), Boolean.FALSE);
		setStyledDocument(document);
	}

	/**
	 * Returns the offset just past the inserted text, which setData passes to the next call so
	 * segments are appended in order.
	 */
	private static int appendSegment(String text, DefaultStyledDocument document, int offset, SimpleAttributeSet attrs, boolean underline) throws BadLocationException {
		StyleConstants.setUnderline(attrs, underline);
		document.insertString(offset, text, attrs);
		return offset + text.length();
	}

	@Override
	public void paint(Graphics g)
	{
		if (g instanceof Graphics2D)
		{
			Graphics2D g2d = (Graphics2D) g;
			// The previous hints are saved and restored after painting so the Graphics passed in
			// is left as it was for whatever paints after this pane.
			Object antialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			Object render = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			super.paint(g);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, render);
		}
		else super.paint(g);
	}

	@Override
	public JTextComponent getThis() {
		return this;
	}

	@Override
	public void addKeywordClickListener(KeywordClickListener listener) {
		// Click notification is not offered by this component; registering or removing a listener
		// throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeKeywordClickListener(KeywordClickListener listener) {
		throw new UnsupportedOperationException();
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 22;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 13;
					break;
				case 3:
					mask = 106;
					break;
				default:
					mask = 125;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Used by setData to report insertion errors.
	 */
	private static final Logger log = LoggerFactory.getLogger(StyledTextPane.class);
}
