/*
 * setPreviewImage clears the preview, records the URL as the one shown and fetches the image on a
 * SwingWorker; done, on the event thread, draws it only if that URL is still shown, so a newer
 * call or setEmptyPreviewImage in between discards the older result.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.application.util.ImageFetcherImpl;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/** Previews an image, scaled down to fit, loaded in the background. */
public class ImagePreviewPanel extends JPanel {
    private static final int SIZE = 160;

    private final JLabel imageLabel = new JLabel("", SwingConstants.CENTER);
    private UnicodeURL shownUrl;

    public ImagePreviewPanel() {
        super(new BorderLayout());
        // Ten pixels larger than the largest scaled image, leaving a margin around it.
        setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
        add(imageLabel, BorderLayout.CENTER);
    }

    public void setEmptyPreviewImage() {
        shownUrl = null;
        imageLabel.setIcon(null);
    }

    /** Shows the image at the URL once fetched; none where the URL is null. */
    public void setPreviewImage(UnicodeURL url, ImageFetcherImpl fetcher) {
        setEmptyPreviewImage();
        if (url == null || fetcher == null) {
            return;
        }
        shownUrl = url;
        new SwingWorker<BufferedImage, Void>() {
            @Override
            protected BufferedImage doInBackground() throws Exception {
                return fetcher.fetch(url);
            }

            @Override
            protected void done() {
                try {
                    // get rethrows any failure of the fetch, which the catch below turns into an
                    // empty preview.
                    BufferedImage image = get();
                    if (image != null && url.equals(shownUrl)) {
                        // Images only shrink: 800 × 400 gives a scale of 0.2 and so 160 × 80,
                        // while 100 × 50 keeps scale 1; each side stays at least one pixel.
                        double scale = Math.min(1.0, (double) SIZE / Math.max(image.getWidth(), image.getHeight()));
                        imageLabel.setIcon(new ImageIcon(image.getScaledInstance(
                                Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)), Image.SCALE_SMOOTH)));
                    }
                } catch (Exception ignored) {
                    // an image that can't be fetched leaves the preview empty
                }
            }
        }.execute();
    }
}
