package jxbrowser.impl;

/*
 * Stand-in for the in-house wrapper of the embedded browser (jxbrowser.*), over the browser stand-in of
 * stubs/ (com.teamdev.jxbrowser.chromium.Browser, a Swing HTML view without a script engine).
 */
/** Makes browsers that show no window (to load, clean or print documents). */
public final class JxBrowserUtils {

    private JxBrowserUtils() {
    }

    public static JxBrowser createBrowser() {
        return new JxBrowser();
    }
}
