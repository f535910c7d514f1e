/*
 * Draws a PNG chart of the given width and height. It draws a horizontal line through the middle,
 * then places each icon along it in proportion to its value between the smallest and largest
 * value. Data is read only when getBinaryFileImage runs, so setData can replace it any time
 * before.
 */
package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.util.BinaryFile;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A report chart image: icons set along a line, each at the place its value takes between the smallest and
 * the largest value.
 */
public class IconComposition {
    private final int width;
    private final int height;
    private List<IconDescription> data = new ArrayList<IconDescription>();

    public IconComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(List<IconDescription> data) {
        this.data = data;
    }

    /**
     * @param lineColor the line's colour as a hex RGB value, such as "ff8800"
     * @return the chart as a PNG image
     */
    public BinaryFile getBinaryFileImage(String lineColor) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // With empty data these stay at their start values and only the line is drawn.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (IconDescription description : data) {
            min = Math.min(min, description.getPosition());
            max = Math.max(max, description.getPosition());
        }
        // Parses the hex text as RGB, so "ff8800" gives an opaque orange. A value that is not hex
        // throws NumberFormatException.
        g.setColor(new Color(Integer.parseInt(lineColor, 16)));
        g.drawLine(0, height / 2, width, height / 2);
        for (IconDescription description : data) {
            File iconFile = new File(description.getIconPath());
            BufferedImage icon = iconFile.isFile() ? ImageIO.read(iconFile) : null;
            // A path that is not a file, or one ImageIO cannot read (null), falls back to a circle
            // half the image's height across.
            int iconWidth = icon != null ? icon.getWidth() : height / 2;
            // All equal values put every icon mid-way. Example: width 200, icons 20 wide, values
            // 10, 20 and 30 give shares 0, 0.5 and 1, so x is 0, 90 and 180.
            double share = max > min ? (description.getPosition() - min) / (max - min) : 0.5;
            int x = (int) Math.round(share * (width - iconWidth));
            if (icon != null) {
                g.drawImage(icon, x, (height - icon.getHeight()) / 2, null);
            } else {
                // The circle starts at a quarter of the height, so its half-height diameter
                // centres it on the line.
                g.fillOval(x, height / 4, iconWidth, iconWidth);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BinaryFile("chart.png", out.toByteArray());
    }

    /**
     * An icon of the chart and the value it stands at.
     */
    public static class IconDescription {
        private final String iconPath;
        private final double position;

        public IconDescription(String iconPath, double position) {
            this.iconPath = iconPath;
            this.position = position;
        }

        public String getIconPath() {
            return iconPath;
        }

        public double getPosition() {
            return position;
        }
    }
}
