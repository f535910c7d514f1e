package jxbrowser.event;

/*
 * Stand-in for the in-house wrapper of the embedded browser (jxbrowser.*), over the browser stand-in of
 * stubs/ (com.teamdev.jxbrowser.chromium.Browser, a Swing HTML view without a script engine).
 */
/** Hears the browser start to load another document (in its main frame). */
@FunctionalInterface
public interface NavigationListener {
    void navigationStarted();
}
