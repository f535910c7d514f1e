package com.calnobex.commons.gui.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Makes the program's icons from its image resources. The program ships no icon images and no SVG renderer:
 * where a raster image (PNG, GIF, JPEG) lies beside an icon's path it is drawn, else the icon is a blank
 * placeholder of the asked size, so no view fails for want of an icon.
 */
public final class ImageFactory {

    private static final String[] RASTER_EXTENSIONS = {".png", ".gif", ".jpg"};

    private ImageFactory() {
    }

    private static URL findResource(String path) {
        if (path == null) {
            return null;
        }
        return ImageFactory.class.getResource(path.startsWith("/") ? path : "/" + path);
    }

    /**
     * @return the icon's raster image scaled to the size, or a blank image of the size
     */
    public static Image createImage(IconPath iconPath, IconSize size) {
        URL raster = findRaster(iconPath);
        if (raster != null) {
            Image image = new ImageIcon(raster).getImage();
            if (image.getWidth(null) > 0) {
                return image.getScaledInstance(size.getWidth(), size.getHeight(), Image.SCALE_SMOOTH);
            }
        }
        return new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * @return the raster image at the path, or a blank 1x1 image where there is none
     */
    public static Image createImage(String path) {
        URL raster = findRaster(new IconPath(path));
        return raster != null ? new ImageIcon(raster).getImage() : new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    }

    /** @return the resource (an image file) at the path on the class path, or null where there is none */
    public static com.calnobex.commons.util.Resource getResource(String path) {
        URL url = ImageFactory.class.getResource(path.startsWith("/") ? path : "/" + path);
        return url != null ? new com.calnobex.commons.util.Resource(url) : null;
    }

    public static ImageIcon createSVGImageIcon(IconPath iconPath, IconSize size) {
        return new ImageIcon(createImage(iconPath, size));
    }

    /**
     * @return the icon drawn in the colour: each pixel keeps its transparency and takes the colour
     */
    public static ImageIcon createSVGImageIcon(IconPath iconPath, IconSize size, SVGColor color) {
        BufferedImage tinted = new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = tinted.createGraphics();
        graphics.drawImage(new ImageIcon(createImage(iconPath, size)).getImage(), 0, 0, null);
        graphics.setComposite(java.awt.AlphaComposite.SrcAtop);
        graphics.setColor(color.getColor());
        graphics.fillRect(0, 0, size.getWidth(), size.getHeight());
        graphics.dispose();
        return new ImageIcon(tinted);
    }

    private static URL findRaster(IconPath iconPath) {
        if (iconPath == null || iconPath.getPath() == null) {
            return null;
        }
        String path = iconPath.getPath();
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        for (String extension : RASTER_EXTENSIONS) {
            URL url = findResource(base + extension);
            if (url != null) {
                return url;
            }
        }
        return null;
    }
}
