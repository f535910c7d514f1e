package jxbrowser.impl;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserFunction;
import com.teamdev.jxbrowser.chromium.EditorCommand;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;
import com.teamdev.jxbrowser.chromium.PrintHandler;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

import jxbrowser.event.NavigationListener;

/*
 * Stand-in for the in-house wrapper of the embedded browser (jxbrowser.*), over the browser stand-in of
 * stubs/ (com.teamdev.jxbrowser.chromium.Browser, a Swing HTML view without a script engine).
 */
/** A browser the program shows documents in, edits them in, or prints them from. */
public class JxBrowser {

    private final Browser browser;

    public JxBrowser() {
        this(new Browser());
    }

    public JxBrowser(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getHtml() {
        return browser.getHTML();
    }

    public void setHtml(LoadHTMLParams params) {
        browser.loadHTML(params);
    }

    public void setContent(LoadHTMLParams params) {
        browser.loadHTML(params);
    }

    /** Shows the HTML and returns once it is loaded. */
    public void setHtmlBlocked(LoadHTMLParams params) {
        browser.loadHTML(params);
    }

    /** Loads the URL and returns once it is loaded. */
    public void loadBlocked(String url) {
        browser.loadURL(url);
    }

    /** Returns once the document's scripts may run (the stand-in loads synchronously). */
    public void waitJavascriptReady() {
    }

    public void setSize(int width, int height) {
        browser.setSize(width, height);
    }

    public boolean executeCommand(EditorCommand command) {
        return browser.executeCommand(command);
    }

    public String getSelectedHtml() {
        return browser.getSelectedHTML();
    }

    public void executeJavaScript(String script) {
        browser.executeJavaScript(script);
    }

    public JSValue executeJavaScriptAndReturnValue(String script) {
        return browser.executeJavaScriptAndReturnValue(script);
    }

    public DOMNodeAtPoint getNodeAtPoint(int x, int y) {
        return browser.getNodeAtPoint(x, y);
    }

    public void addLoadListener(LoadListener listener) {
        browser.addLoadListener(listener);
    }

    public void addScriptContextListener(ScriptContextListener listener) {
        browser.addScriptContextListener(listener);
    }

    public void registerFunction(String name, BrowserFunction function) {
        browser.registerFunction(name, function);
    }

    public void unregisterFunction(String name) {
        browser.unregisterFunction(name);
    }

    /** The listener hears each start of a load in the main frame. */
    public void addNavigationListener(NavigationListener listener) {
        browser.addLoadListener(new LoadAdapter() {
            @Override
            public void onStartLoadingFrame(StartLoadingEvent event) {
                if (event.isMainFrame()) {
                    listener.navigationStarted();
                }
            }
        });
    }

    public void setPrintHandler(PrintHandler handler) {
        browser.setPrintHandler(handler);
    }

    public void print() {
        browser.print();
    }

    public void dispose() {
        browser.dispose();
    }
}
