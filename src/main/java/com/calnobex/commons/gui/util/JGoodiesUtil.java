package com.calnobex.commons.gui.util;

/** Pieces of JGoodies form layout specifications, in pixels scaled to the screen. */
public final class JGoodiesUtil {

    private JGoodiesUtil() {
    }

    /** @return a fixed size: "Npx" */
    public static String px(int pixels) {
        return ScalingUtil.int_SC(pixels) + "px";
    }

    /** @return a left-aligned column of the fixed size: "left:Npx" */
    public static String lpx(int pixels) {
        return "left:" + px(pixels);
    }

    /** @return a filled column or row of the fixed size: "fill:Npx" */
    public static String fpx(int pixels) {
        return "fill:" + px(pixels);
    }

    /** @return a filled column or row of the size that grows: "fill:Npx:grow" */
    public static String fpxg(int pixels) {
        return fpx(pixels) + ":grow";
    }
}
