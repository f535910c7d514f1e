/*
 * Draws a keyword cloud onto an off-screen image inside a scroll pane and turns clicks on drawn
 * keywords into listener callbacks. setData stores the entries and drops the cached image, and the
 * next paint lays them out through Layouter. Layouter wraps keywords into rows, grows the image as
 * rows are added, records a hit area for each drawn keyword and resizes the component to the image
 * height. Mouse listeners look up those hit areas through findShapeAt to fire clicks, set tooltips
 * and switch the cursor, and the shared lock keeps layout and hit testing from touching hitAreas
 * at the same time.
 */
package com.calnobex.websiteauditor.gui.cloudmap;

import com.calnobex.commons.gui.util.ImageFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class CustomCloudmapComponent extends JPanel implements CloudmapComponent {
	private static final Color importantColor = new Color(255, 0, 0);

	private List<CloudmapEntry> entries;
	private Image cachedImage;

	private JScrollPane scrollPane;
	private Image loadingImage = ImageFactory.createImage(decode(""));
	private boolean loading;
	
	private Layouter layouter = new Layouter();

	private List<KeywordClickListener> keywordClickListeners = new ArrayList<>();
	private List<HitArea> hitAreas = new ArrayList<>();
	/**
	 * Guards hitAreas: Layouter clears and refills the list while holding this lock, and
	 * findShapeAt iterates it under the same lock, so a lookup never sees a half-built list.
	 */
	final Object lock = new Object();

	public CustomCloudmapComponent(JScrollPane scrollPane)
	{
		super(new BorderLayout());

		// The custom viewport is installed before the view so that paintComponent and Layouter can
		// later cast the scroll pane's viewport to CloudmapViewport and call updateView on it.
		scrollPane.setViewport(new CloudmapViewport());
		scrollPane.setViewportView(this);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		this.scrollPane = scrollPane;
		setBackground(UIManager.getColor(decode("")));

		addMouseListener(new ClickListener());
		addMouseMotionListener(new MoveListener());
	}

	@Override
	public void setData(List<CloudmapEntry> entries)
	{
		this.entries = entries;
		// Clearing the cache forces the next paintComponent to run a full layout for the new
		// entries.
		cachedImage = null;
		repaint();
	}

	@Override
	public JComponent getThis() {
		return this;
	}

	@Override
	public void addKeywordClickListener(KeywordClickListener listener) {
		keywordClickListeners.add(listener);
	}

	@Override
	public void removeKeywordClickListener(KeywordClickListener listener) {
		keywordClickListeners.remove(listener);
	}

	public void fireKeywordClicked(KeywordHitArea keywordArea)
	{
		// Listeners are called over an array copy, so a listener that adds or removes listeners
		// during its callback does not disturb this loop.
		for (KeywordClickListener listener : keywordClickListeners.toArray(new KeywordClickListener[keywordClickListeners.size()]))
			listener.keywordClicked(keywordArea.keyword);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (!loading)
		{
			// Layout runs only when there are entries and the cached image is missing or no longer
			// matches the component width, so a resize re-wraps the keywords; recalculate repeats
			// the same test under the lock.
			if (entries != null && (cachedImage == null || getWidth() != cachedImage.getWidth(this)))
				layouter.recalculate(entries);
			// createImage can return null while the component is not displayable, in which case
			// nothing is drawn until a later paint succeeds in building the image.
			if (cachedImage != null)
				g.drawImage(cachedImage, 0, 0, this);
		}
		if (loading)
		{
			int lastHeight = loadingImage.getHeight(this);
			// The loading image is centered horizontally in the component but vertically in the
			// scroll pane's visible height.
			g.drawImage(loadingImage, (getWidth() - loadingImage.getWidth(this)) / 2, (scrollPane.getHeight() - loadingImage.getHeight(this)) / 2, this);
			if (lastHeight != getHeight())
			{
				setPreferredSize(new Dimension(300, loadingImage.getHeight(this)));
				((CloudmapViewport) scrollPane.getViewport()).updateView();
			}
		}
	}

	private KeywordHitArea findShapeAt(int x, int y)
	{
		synchronized (lock)
		{
			// Hit areas are checked in insertion order and the first match decides; a
			// NoLinkHitArea match returns null even if a later keyword area also covers the point.
			// The test treats getY as the bottom edge, with the area reaching getHeight pixels
			// upward from it.
			for (HitArea shape : hitAreas)
			{
				if (x >= shape.getX() && x <= shape.getWidth() + shape.getX()
						&& (y <= shape.getY() && y >= shape.getY() - shape.getHeight()))
				{
					if (shape instanceof NoLinkHitArea)
						return null;
					return (KeywordHitArea) shape;
				}
			}
		}
		return null;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 2;
					break;
				default:
					mask = 86;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}

	private class ClickListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();

			KeywordHitArea shape = findShapeAt(x, y);
			if(shape != null)
				fireKeywordClicked(shape);
		}
	}

	private class MoveListener extends MouseMotionAdapter
	{
		@Override
		public void mouseMoved(MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();

			KeywordHitArea shape = findShapeAt(x, y);
			if (shape != null)
			{
				setToolTipText(shape.keyword.getQuery());
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			else
			{
				setToolTipText(null);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/**
	 * Exposes JViewport's protected fireStateChanged so the scroll bars pick up a new preferred
	 * size right after layout.
	 */
	private static class CloudmapViewport extends JViewport
	{
		public void updateView()
		{
			fireStateChanged();
		}
	}

	private class Layouter
	{
		public void recalculate(List<CloudmapEntry> entries)
		{
			synchronized (lock)
			{
				// Rows are 40 pixels apart, keywords start 10 pixels from the left, and the image
				// starts two rows (80 pixels) tall.
				final int xMargin = 10;
				final int yMargin = 40;
				int x = xMargin;
				int y = 0;

				if (cachedImage == null || cachedImage.getWidth(CustomCloudmapComponent.this) != getWidth()) {
					hitAreas.clear();

					cachedImage = createImage(getWidth(), 2 * yMargin);

					if (cachedImage == null) {
						return;
					}

					Graphics2D g = (Graphics2D) cachedImage.getGraphics();
					Color lastColor = g.getColor();

					final int maxWidth = getWidth() - 2 * xMargin;

					CloudmapEntry entry;
					for (int i = 0; i < entries.size(); i++) {
						entry = entries.get(i);

						KeywordLinkHitArea keywordArea = new KeywordLinkHitArea(entry.keyword);
						Rectangle2D bounds = keywordArea.getBounds();

						// With a 500-pixel width, maxWidth is 480; a 60-pixel keyword at x = 430
						// gives 430 + 60 + 5 = 495 > 480, so it wraps to x = 10 on the next row,
						// 40 pixels lower.
						if (x + bounds.getWidth() + 5 > maxWidth) {
							x = xMargin;
							y += yMargin;
							// When the next row would not fit, the image height is doubled, for
							// example from 80 to 160, and the old contents are copied to the top
							// of the new image.
							if (cachedImage.getHeight(CustomCloudmapComponent.this) < y + 2 * yMargin) {
								g.dispose();
								Image old = cachedImage;
								cachedImage = createImage(getWidth(), cachedImage.getHeight(CustomCloudmapComponent.this) * 2);
								g = (Graphics2D) cachedImage.getGraphics();

								keywordArea.translate(0, old.getHeight(CustomCloudmapComponent.this));

								g.drawImage(old, 0, 0, CustomCloudmapComponent.this);
							}
						}
						keywordArea.moveTo(x, y + yMargin);
						bounds = keywordArea.getBounds();

						// Weight sets the font size: weight 0 gives 15 points, 0.5 gives 20 and 1
						// gives 25.
						float fontSize = (float) (15 + 10 * entry.weight);
						g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (int) Math.round(fontSize)));
						g.setColor(entry.keyword.isImportant() ? importantColor : KeywordHitArea.normalColor);
						Space s;
						// Only keywords whose draw returns a Space get a hit area, so a keyword
						// drawn without one cannot be clicked or show a tooltip.
						if ((s = keywordArea.draw(g)) != null) {
							KeywordHitArea keywordHitArea = new KeywordHitArea(s, keywordArea.keyword);
							hitAreas.add(keywordHitArea);
						}
						// Advance by the keyword width plus a 5-pixel gap, the same 5 pixels
						// reserved in the wrap test.
						x += bounds.getWidth();
						int space = 5;
						x += space;
					}
					g.setColor(lastColor);
					g.dispose();

					// Sizing the component to the image height lets the scroll pane scroll over
					// all rows; the following repaint draws the new image without another layout
					// because its width now matches.
					setPreferredSize(new Dimension(getWidth(), cachedImage.getHeight(CustomCloudmapComponent.this)));
					setSize(getWidth(), cachedImage.getHeight(CustomCloudmapComponent.this));

					repaint();
					((CloudmapViewport) scrollPane.getViewport()).updateView();
				}
			}
		}
	}
}
