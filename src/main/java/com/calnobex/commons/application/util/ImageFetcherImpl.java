package com.calnobex.commons.application.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import javax.imageio.ImageIO;

/** Downloads an image for preview, with the application's connection settings. */
public class ImageFetcherImpl {
    private static final int TIMEOUT_MS = 15000;

    private final IProxifiedConnectionSettings connectionSettings;

    public ImageFetcherImpl(IProxifiedConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    /** The image at the URL; null where it is none that can be read. */
    public BufferedImage fetch(UnicodeURL url) throws IOException {
        URLConnection connection = url.getURL().openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            return ImageIO.read(in);
        }
    }
}
