package jxbrowser.event;

/*
 * Stand-in for the in-house wrapper of the embedded browser (jxbrowser.*), over the browser stand-in of
 * stubs/ (com.teamdev.jxbrowser.chromium.Browser, a Swing HTML view without a script engine).
 */
/** Hears a click on a link of the shown document. */
@FunctionalInterface
public interface URLClickListener {
    void urlClicked(String url);
}
