/*
 * Renders a web page to a small PNG. executeAndReturn first fetches the page's HTML through read,
 * then creates a browser through ThreadSafeUtil and loads the HTML into it. It then paints the
 * laid-out page into a 1280 by 960 image with paint, scales that down to 320 by 240 and encodes it
 * with toPng. The browser is disposed whatever happens. read, paint and toPng are static and can
 * also be called on their own.
 */
package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserConfiguration;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Takes a thumbnail of a page as the browser shows it: the page, read over HTTP as the browser asks for it, laid out in a window of 1280 by 960
 * pixels, at a quarter of its size. The browser's work is done on the event dispatch thread.
 */
public class GetThumbnailOperation extends IndeterminateOperationWithResult<BinaryFile> {
    private static final int WINDOW_WIDTH = 1280;
    private static final int WINDOW_HEIGHT = 960;
    /**
     * Divisor for both sides of the window: 1280 / 4 = 320 and 960 / 4 = 240 pixels in the
     * thumbnail.
     */
    private static final int SCALE = 4;
    /**
     * Jsoup's timeout in milliseconds, so one minute.
     */
    private static final int READ_TIMEOUT = 60000;

    private final UnicodeURL url;
    private final String fileName;
    private final JxBrowserConfiguration browserConfiguration;

    public GetThumbnailOperation(UnicodeURL url, String fileName, JxBrowserConfiguration browserConfiguration,
                                 OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(IStringKey.EMPTY, resultAcceptor);
        this.url = url;
        this.fileName = fileName;
        this.browserConfiguration = browserConfiguration;
    }

    @Override
    protected BinaryFile executeAndReturn() throws IOException, InterruptedException {
        // The page is read before any browser exists, so a failed or timed-out read throws without
        // leaving a browser to dispose.
        LoadHTMLParams page = read(url, browserConfiguration);
        JxBrowser browser = ThreadSafeUtil.invokeWaitAndReturn(JxBrowserUtils::createBrowser);
        try {
            // Loading goes through invokeAndWait, so painting below starts only after the HTML has
            // been handed to the browser.
            ThreadSafeUtil.invokeAndWait(() -> browser.setHtmlBlocked(page));
            BufferedImage window = paint(browser, WINDOW_WIDTH, WINDOW_HEIGHT);
            BufferedImage thumbnail = new BufferedImage(WINDOW_WIDTH / SCALE, WINDOW_HEIGHT / SCALE, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = thumbnail.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // Draws the whole window into the smaller image, with the bilinear hint smoothing the
            // fourfold reduction.
            graphics.drawImage(window, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), null);
            graphics.dispose();
            return toPng(fileName, thumbnail);
        } finally {
            // Disposing in finally releases the browser even when painting or encoding throws.
            browser.dispose();
        }
    }

    /** @return the page at the URL, read over HTTP with the browser's language and credentials, to load into a browser */
    public static LoadHTMLParams read(UnicodeURL url, JxBrowserConfiguration configuration) throws IOException {
        Connection connection = Jsoup.connect(url.toAsciiString()).timeout(READ_TIMEOUT);
        if (configuration != null && configuration.getAcceptedLanguage() != null) {
            connection.header("Accept-Language", configuration.getAcceptedLanguage());
        }
        if (configuration != null && configuration.getUsername() != null) {
            // A null password is sent as an empty one, so login "u" with no password gives "u:"
            // before Base64 encoding.
            String credentials = configuration.getUsername() + ':' + (configuration.getPassword() == null ? "" : configuration.getPassword());
            connection.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        // The HTML is serialised again from Jsoup's parsed document and passed with the page's
        // ASCII URL as its base, so relative links in it resolve against the original address.
        return new LoadHTMLParams(connection.get().outerHtml(), StringUtil.UTF_8_ENC, url.toAsciiString());
    }

    /** @return the document the browser holds, laid out to the width and painted from its top, width by height pixels */
    public static BufferedImage paint(JxBrowser browser, int width, int height) throws InterruptedException {
        return ThreadSafeUtil.invokeWaitAndReturn(() -> {
            JEditorPane view = browser.getBrowser().getComponent();
            // Sizing to the requested width first makes the preferred height reflect the page as
            // wrapped at that width. The next call then makes the view at least that tall and
            // never shorter than height.
            view.setSize(width, height);
            view.setSize(width, Math.max(height, view.getPreferredSize().height));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.WHITE);
            // The white fill means areas the page does not paint, such as the space below a page
            // shorter than 960 pixels, are not left black.
            graphics.fillRect(0, 0, width, height);
            // The clip limits printing to the top width-by-height region of a view that may be
            // taller.
            graphics.clipRect(0, 0, width, height);
            view.print(graphics);
            graphics.dispose();
            return image;
        });
    }

    /** @return the image as a PNG file */
    public static BinaryFile toPng(String fileName, BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the image into memory, and the bytes become the file's content under the given
        // name.
        ImageIO.write(image, "png", out);
        return new BinaryFile(fileName, out.toByteArray());
    }
}
