/*
 * Drives a rich-text editor page in an embedded Chromium browser. Swing-side calls such as
 * setBold, setList, addImage and the link dialogs go through the inherited addAction as callbacks
 * that run script templates, after user text is escaped. In the other direction, a bridge object
 * installed into every new script context reports formatting state and hovered links back to the
 * replaceable listeners and the link dialogs. Content changes on the page root raise a flag that a
 * 200 ms Swing timer polls; it then pulls the page HTML, extracts the editor content, strips
 * highlight markup and hands it to the body updater.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.SingleBrowserPageController;
import com.calnobex.commons.gui.browser.LoadingBrowserComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.JsoupUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.htmlparser.collectors.BodyCollector;
import com.calnobex.websiteauditor.modules.contenteditor.util.Heading;
import com.calnobex.websiteauditor.modules.contenteditor.util.HighlightTagContentCleaner;
import com.calnobex.websiteauditor.modules.contenteditor.view.DocumentBrowserView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSUndefined;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextAdapter;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import javax.swing.JComponent;
import javax.swing.Timer;

import jxbrowser.event.URLClickListener;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserView;

import org.jetbrains.annotations.Nullable;

public class DocumentEditorPanelController extends SingleBrowserPageController {

    /**
     * Implemented as a lambda, so its single abstract method, which the bridge's reloadLanguage
     * calls, passes the label scripts to addAction. The four label keys are read when the script
     * runs, so each reload picks up the current language.
     */
    private final Localizator localizator = () -> addAction(jxBrowser -> {
        jxBrowser.executeJavaScript(strings[26] + firstLabelKey.getString() + strings[22]);
        jxBrowser.executeJavaScript(strings[14] + secondLabelKey.getString() + strings[1]
                + thirdLabelKey.getString() + strings[0]
                + fourthLabelKey.getString() + strings[31]);
    });

    /**
     * strings is filled by the static initializer, which runs before any constructor, so reading
     * it here is valid.
     */
    public DocumentEditorPanelController() {
        super(strings[16], false);
    }

    /**
     * Built once from the decoded string table; the localizator splices their text between script
     * fragments.
     */
    private static final CachedLocalizedStringKey firstLabelKey;
    private static final CachedLocalizedStringKey secondLabelKey;
    private static final CachedLocalizedStringKey thirdLabelKey;
    private static final CachedLocalizedStringKey fourthLabelKey;

    private static final String[] strings;

    static {
        String[] decoded = new String[34];
        // Two runs fill one 34-slot array; the second starts at the index the first returns, so
        // together they must not produce more than 34 entries.
        int count = decodeStrings("", 4, 4, new int[]{74, 39, 66, 71, 29, 98, 82}, decoded, 0);
        decodeStrings("", 19, 65, new int[]{74, 39, 66, 71, 29, 98, 82}, decoded, count);
        strings = decoded;
        firstLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[25]));
        secondLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[5]));
        thirdLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[10]));
        fourthLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[3]));
    }

    /**
     * Decodes a sequence of length-prefixed encoded strings into target, starting at index.
     * Returns the next free index in target.
     */
    private static int decodeStrings(String data, int firstLength, int key, int[] mask, String[] target, int index) {
        // Format: the first segment has firstLength chars, and after each segment one char gives
        // the length of the next. Segments that run past the end are clipped by the Math.min calls
        // rather than throwing.
        int position = 0;
        int length = firstLength;
        while (true) {
            target[index++] = decodeString(data.substring(Math.min(position, data.length()), Math.min(position + length, data.length())), key, mask);
            position += length;
            // Ends once the read position reaches or passes the end, so each call writes at least
            // one entry, even for empty data.
            if (position >= data.length()) {
                return index;
            }
            length = data.charAt(position);
            position++;
        }
    }

    /**
     * Decodes a single encoded string by XOR-ing each char with the key and a position-dependent mask.
     */
    private static String decodeString(String encoded, int key, int[] mask) {
        // XOR is its own inverse, so the same key and mask turn encoded text back into plain text.
        // The mask needs at least seven entries: char 8 uses mask[1], because 8 % 7 is 1.
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] ^= key ^ mask[index % 7];
            index++;
        }
        // Interning means equal decoded values share one instance.
        return new String(chars).intern();
    }

    /**
     * Created only in setBrowserListeners, so it may still be null when released runs.
     */
    private Timer refreshTimer;

    /**
     * The format listeners each hold one consumer; the add methods below replace it rather than
     * adding to it.
     */
    private Consumer<Boolean> boldChangeListener;
    private Consumer<Boolean> italicChangeListener;
    private Consumer<Heading> headingChangeListener;
    private Consumer<Boolean> linkChangeListener;
    private BiConsumer<Boolean, Boolean> listChangeListener;

    /**
     * The last click inside the browser view. handleLinkFound needs it to find the hovered link
     * element, and clears it after use.
     */
    private MouseEvent lastMouseEvent;

    /**
     * Stays null until setBodyUpdater is called, and updateBody calls it without a check, so it
     * must be set before the first content change.
     */
    private Consumer<String> bodyUpdater;

    {
        // No-op defaults let formatChanged call every listener without null checks before any add
        // method runs.
        boldChangeListener = aBoolean -> {
        };
        italicChangeListener = aBoolean -> {
        };
        headingChangeListener = heading -> {
        };
        linkChangeListener = aBoolean -> {
        };
        listChangeListener = (aBoolean, aBoolean2) -> {
        };
    }

    @Override
    protected URLClickListener getUrlClickListener() {
        // Ignores every URL, so clicking a link inside the editor triggers no handling.
        return url -> {
        };
    }

    @Override
    protected LocalizedPanel createViewPanel() {
        // Assigns the inherited panelView field, which handleLinkFound later uses for on-screen
        // coordinates.
        panelView = new DocumentBrowserView(false);
        ((DocumentBrowserView) panelView).setLocalizator(localizator);

        panelView.addBrowserComponent(new LoadingBrowserComponent());

        return panelView;
    }

    @Override
    protected void _refreshData() {

    }

    @Override
    protected void released() {
        // Stopping the timer first means no updateBody runs after release. The check covers a
        // controller whose browser listeners were never set.
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        super.released();
    }

    public void setBodyUpdater(Consumer<String> updater) {
        bodyUpdater = updater;
    }

    public void setHeading(Heading heading) {
        // Heading values outside H1–H6, such as P, leave the text "false" as the tag argument of
        // the script template.
        String tag = Boolean.FALSE.toString();
        switch (heading) {
            case H1:
                tag = "";
                break;
            case H2:
                tag = "";
                break;
            case H3:
                tag = "";
                break;
            case H4:
                tag = "";
                break;
            case H5:
                tag = "";
                break;
            case H6:
                tag = "";
                break;
        }
        final String finalTag = tag;
        addAction(jxBrowser -> jxBrowser.executeJavaScript(String.format(strings[19], finalTag)));

    }

    /**
     * The boolean is formatted into the script template, so the page receives its text form.
     */
    public void setBold(boolean value) {
        addAction(jxBrowser -> jxBrowser.executeJavaScript(String.format(strings[2], value)));
    }

    public void setItalic(boolean value) {
        addAction(jxBrowser -> jxBrowser.executeJavaScript(String.format(strings[21], value)));
    }

    /**
     * Three cases: true and false each choose their own command, and an empty Optional chooses a
     * third. The command is then substituted into one shared template.
     */
    public void setList(Optional<Boolean> listType) {
        String command;

        if (listType.isPresent()) {
            if (listType.get()) {
                command = strings[8];
            } else {
                command = strings[27];
            }
        } else {
            command = strings[24];
        }

        addAction(jxBrowser -> jxBrowser.executeJavaScript(String.format(strings[13], command)));
    }

    /** Gives the editor the focus back, so that the image goes where its caret stands. */
    public void prepareImageInsertion() {
        addAction(jxBrowser -> jxBrowser.getBrowser().getComponent().requestFocusInWindow());
    }

    public void addImage(@Nullable String url, @Nullable String alt) {
        // A null URL falls back to a fixed table string. A URL that is present is escaped before
        // it goes into the template.
        final String finalUrl = url != null ? escapeJavaScript(url) : strings[20];
        // An empty or null alt uses a fixed table string instead of escaped text.
        final String finalAlt = StringUtil.isEmpty(alt) ? strings[12] : "" + escapeJavaScript(alt) + "";

        addAction(jxBrowser -> jxBrowser.executeJavaScript(String.format(strings[7], finalUrl, finalAlt)));
    }

    public void addLink(JxBrowser jxBrowser, String text, String url, int startOffset) {
        // A length of zero skips the range step in insertLink, so the link is inserted at
        // startOffset without removing any text.
        insertLink(jxBrowser, text, url, startOffset, 0);
    }

    /**
     * Runs scripts directly on the given browser rather than through addAction, so callers must
     * already be inside an action or a dialog callback that holds it. Example: replacing five
     * selected chars at offset 12 first runs the range script with (12, 5), then the insert script
     * at 12.
     */
    private void insertLink(JxBrowser jxBrowser, String text, String url, int startOffset, int length) {
        if (length > 0) {
            jxBrowser.executeJavaScript(String.format(strings[30], startOffset, length));
        }

        jxBrowser.executeJavaScript(String.format(strings[23], startOffset, escapeJavaScript(text), escapeJavaScript(url)));
    }

    private static String escapeJavaScript(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\') {
                builder.append("\\\\");
            } else if (c < 0x20 || c == '\'' || c == '"' || c == '`' || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public void addNewLink(JComponent owner) {
        // Everything runs inside one action, so the offsets read from the page and the later
        // insertion use the same browser.
        addAction(jBrowser -> {
            jBrowser.executeJavaScript(strings[15]);
            JSObject jsObject = jBrowser.executeJavaScriptAndReturnValue(strings[29]).asObject();

            jBrowser.executeJavaScript(strings[32]);
            // Offsets come back as JavaScript numbers and are truncated to int.
            final int startOffset = (int) jsObject.getProperty(strings[9]).getNumberValue();
            final int length = (int) jsObject.getProperty(strings[17]).getNumberValue();
            final AddEditLinkDialogController controller = createDialog(AddEditLinkDialogController.class);
            controller.setPosition(null);

            // With no selection the dialog opens blank. Otherwise the selected range is read back
            // from the page and prefills the link text.
            if (length == 0) {
                controller.setLinkText(null);
                controller.setLinkUrl(null);
            } else {
                final String selectedText = jBrowser.executeJavaScriptAndReturnValue(String.format(strings[11],
                        startOffset, length)).asString().getStringValue();
                controller.setLinkText(selectedText);
                controller.setLinkUrl(null);
            }

            controller.show(AddEditLinkDialogController.Mode.ADD, owner, buttonStatus -> {
                // Only status 0 applies the change; any other status leaves the page as it was. A
                // selection is replaced by passing its length, and the plain case only inserts.
                if (buttonStatus == 0) {
                    if (length == 0) {
                        addLink(jBrowser, controller.getLinkText(), controller.getLinkUrl(), startOffset);
                    } else {
                        insertLink(jBrowser, controller.getLinkText(), controller.getLinkUrl(), startOffset, length);
                    }
                }
            });
        });
    }

    private void selectText(JxBrowser jxBrowser, int offset, int length) {
        // Substitutes offset and length into the selection template.
        jxBrowser.executeJavaScript(String.format(strings[33], offset, length));
    }

    private void handleLinkFound(String linkText, String url, int documentOffset, int linkOffset, String hoverWord) {
        // Acts only after a click has been recorded. Clearing it inside the action means each
        // click opens at most one hover dialog.
        if (lastMouseEvent != null) {
            addAction(jxBrowser -> {
                final DOMNodeAtPoint point = jxBrowser.getNodeAtPoint(lastMouseEvent.getX(), lastMouseEvent.getY());
                lastMouseEvent = null;
                final DOMElement urlElement = point.getURLElement();
                if (urlElement != null) {
                    final Rectangle rect = urlElement.getBoundingClientRect();
                    final Point panelLocation = panelView.getLocationOnScreen();

                    final Point linkPointer = new Point(panelLocation);
                    // Centers the dialog under the link. Example: with the panel at (100, 200),
                    // the link rect at x 40, width 60, y 10, height 20, and a dialog width of 300,
                    // the point is (100 + 40 + 30 − 150, 200 + 30) = (-10, 230).
                    linkPointer.translate(rect.x + (rect.width / 2)
                            - LinkHoverDialogController.DIALOG_SIZE.width / 2, rect.y + rect.height);

                    final Point linkEditPointer = new Point(panelLocation);
                    linkEditPointer.translate(rect.x + (rect.width / 2)
                            - AddEditLinkDialogController.DIALOG_SIZE.width / 2, rect.y + rect.height);

                    final LinkHoverDialogController controller = createDialog(LinkHoverDialogController.class);
                    controller.setPosition(linkPointer);
                    // documentOffset − linkOffset is the link's start in the document. Edit
                    // reopens the link in the edit dialog, and the second action selects the whole
                    // link text from that start.
                    controller.setUrlAndActions(url, () -> replaceLinkText(jxBrowser, linkEditPointer, linkText, url, documentOffset - linkOffset, hoverWord), () -> {
                        selectText(jxBrowser, documentOffset - linkOffset, linkText.length());
                    });
                    controller.show();
                }
            });
        }
    }

    private void replaceLinkText(JxBrowser jxBrowser, Point position, String linkText, String url, int hoverOffset,
                                 String hoverWord) {
        final List<String> wordsList = Arrays.asList(linkText.split(" "));
        int index = wordsList.indexOf(hoverWord.trim());
        // Subtracts the lengths of the words before the hovered one, leaving out the spaces. For
        // "big red dog" hovered on "dog", index is 2 and 3 + 3 = 6 is subtracted. A word not found
        // gives index −1, an empty range and no subtraction.
        int startOffset = hoverOffset - IntStream.range(0, index).map(i -> wordsList.get(i).length()).sum();

        // A single-word link equal to the hovered word takes the index-0 path, as a hovered first
        // word already does.
        if (linkText.equals(hoverWord)) {
            index = 0;
        }

        final int indexFinal = index;

        // Asked of the page before the dialog opens, so it reflects the text as it stands at that
        // moment.
        final int minusOffset = getTextOffset(jxBrowser, startOffset);

        final AddEditLinkDialogController controller = createDialog(AddEditLinkDialogController.class);
        controller.setLinkText(linkText);
        controller.setLinkUrl(url);
        controller.setPosition(position);

        controller.show(AddEditLinkDialogController.Mode.EDIT, null, buttonStatus -> {
            if (buttonStatus == 0) {
                final String newLinkText = controller.getLinkText();
                final String newUrl = controller.getLinkUrl();

                // Index 0 replaces from hoverOffset. Any other index replaces from the
                // word-adjusted start minus the page's correction, and both replace the old link's
                // full length.
                if (indexFinal == 0) {
                    insertLink(jxBrowser, newLinkText, newUrl, hoverOffset, linkText.length());
                } else {
                    insertLink(jxBrowser, newLinkText, newUrl, startOffset - minusOffset, linkText.length());
                }
            }
        });
    }

    private int getTextOffset(JxBrowser jBrowser, int startOffset) {
        // startOffset is concatenated between two script fragments, and the numeric result is
        // truncated to int.
        return (int) jBrowser.executeJavaScriptAndReturnValue(strings[18] + startOffset + strings[6]).asNumber().getNumberValue();
    }

    protected void clearFormatting() {
        addAction(jxBrowser -> jxBrowser.executeJavaScript(strings[28]));
    }

    @Override
    protected void setBrowserListeners(JxBrowserView browserView) {
        // Set by page content events and cleared by the timer, so a burst of events produces one
        // HTML pull per tick.
        final AtomicBoolean recalculate = new AtomicBoolean();
        // A Swing Timer repeats by default and fires on the event thread, so getHtml and
        // updateBody run there. compareAndSet makes ticks with no pending change do nothing.
        refreshTimer = new Timer(200, e -> {
            if (recalculate.compareAndSet(true, false)) {
                final String html = browserView.getBrowser().getHtml();
                updateBody(html);
            }
        });

        browserView.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Runs on the event thread, the same thread where linkFounded hands off
                // handleLinkFound, so both see the same field.
                lastMouseEvent = e;
            }
        });
        browserView.getBrowser().addLoadListener(new LoadAdapter() {
            // Reset at each main-frame start, so every new document gets its own content listener
            // exactly once.
            private boolean mainFrameLoaded;

            @Override
            public void onStartLoadingFrame(StartLoadingEvent startLoadingEvent) {
                if (startLoadingEvent.isMainFrame()) {
                    mainFrameLoaded = false;
                }
            }

            @Override
            public void onFinishLoadingFrame(FinishLoadingEvent finishLoadingEvent) {
                if (finishLoadingEvent.isMainFrame()) {
                    // The finish and document-loaded events can both arrive for one load; the flag
                    // in addContentChangeListener keeps the listener from being attached twice.
                    addContentChangeListener(finishLoadingEvent.getBrowser());
                }
            }

            @Override
            public void onDocumentLoadedInMainFrame(LoadEvent loadEvent) {
                addContentChangeListener(loadEvent.getBrowser());
            }

            private static final String contentEventType;

            static {
                contentEventType = decodeString("", 13, new int[]{92, 91, 96, 28, 14, 24, 10});
            }

            private void addContentChangeListener(Browser browser) {
                if (!mainFrameLoaded) {
                    final DOMElement root = browser.getDocument().getDocumentElement();
                    // A missing root leaves the flag false, so a later load event for the same
                    // document tries again.
                    if (root != null) {
                        root.addEventListener(new DOMEventType(contentEventType), domEvent -> {
                            // Changes are ignored while the controller is inactive. Only the first
                            // change after a tick restarts the timer; later changes just find the
                            // flag already set.
                            if (DocumentEditorPanelController.this.isActive()) {
                                if (recalculate.compareAndSet(false, true)) {
                                    refreshTimer.restart();
                                }
                            }
                        }, false);
                        mainFrameLoaded = true;
                    }
                }
            }
        });
        browserView.getBrowser().addScriptContextListener(new ScriptContextAdapter() {
            private static final String[] scriptStrings;

            static {
                String[] decoded = new String[2];
                decodeStrings("", 10, 127, new int[]{106, 4, 50, 49, 17, 41, 85}, decoded, 0);
                scriptStrings = decoded;
            }

            @Override
            public void onScriptContextCreated(ScriptContextEvent eventArgs) {
                // Runs for every new script context, so a reloaded page gets a fresh bridge
                // object.
                Browser browser = eventArgs.getBrowser();

                JSValue value = browser.executeJavaScriptAndReturnValue(scriptStrings[1]);
                final JSObject jsObject = value.asObject();

                // Page scripts then call reloadLanguage, formatChanged and linkFounded through
                // this property.
                jsObject.setProperty(scriptStrings[0], new Java2JavaScriptBridge());
            }
        });
    }

    public final class Java2JavaScriptBridge {
        private static final String[] bridgeStrings;

        static {
            String[] decoded = new String[6];
            int count = decodeStrings("", 4, 77, new int[]{33, 41, 3, 125, 52, 58, 49}, decoded, 0);
            decodeStrings("", 6, 81, new int[]{33, 41, 3, 125, 52, 58, 49}, decoded, count);
            bridgeStrings = decoded;
        }

        public void reloadLanguage() {
            localizator.reloadLanguage();
        }

        /**
         * An undefined property counts as absent: bold and italic default to false, link becomes
         * whether a link is present, and the heading becomes P.
         */
        public void formatChanged(JSObject jsObject) {
            final Optional<Boolean> isBold = toOptionalValue(jsObject.getProperty(bridgeStrings[5])).map(JSValue::getBooleanValue);
            boldChangeListener.accept(isBold.orElse(false));
            final Optional<Boolean> isItalic = toOptionalValue(jsObject.getProperty(bridgeStrings[4])).map(JSValue::getBooleanValue);
            italicChangeListener.accept(isItalic.orElse(false));
            final Optional<Double> heading = toOptionalValue(jsObject.getProperty(bridgeStrings[2])).map(JSValue::getNumberValue);
            headingChangeListener.accept(toHeading(heading));
            final Optional<String> link = toOptionalValue(jsObject.getProperty(bridgeStrings[3])).map(JSValue::getStringValue);
            linkChangeListener.accept(link.isPresent());
            final Optional<String> list = toOptionalValue(jsObject.getProperty(bridgeStrings[0])).map(JSValue::getStringValue);
            // A list value equal to the table entry reports (true, false), any other value reports
            // (false, true), and no value reports (false, false).
            if (list.isPresent()) {
                final boolean isOrderedList = list.get().equals(bridgeStrings[1]);
                listChangeListener.accept(isOrderedList, !isOrderedList);
            } else {
                listChangeListener.accept(false, false);
            }
        }

        public void linkFounded(String linkText, String url, int documentOffset, int linkOffset, String hoverWord) {
            // Called from page script; the work moves to the event thread, where the dialogs and
            // lastMouseEvent are used.
            ThreadSafeUtil.runInDispatchThread(() -> handleLinkFound(linkText, url, documentOffset, linkOffset, hoverWord));
        }

        private Optional<JSValue> toOptionalValue(JSValue jsValue) {
            // Only JSUndefined is treated as missing; every other value, including false or 0, is
            // kept.
            return jsValue instanceof JSUndefined ? Optional.empty() : Optional.of(jsValue);
        }

        private Heading toHeading(Optional<Double> integer) {
            if (integer.isPresent()) {
                // The number is truncated first, so 2.7 gives H2. Anything outside 1–6, or an
                // absent value, gives P.
                switch (integer.get().intValue()) {
                    case 1:
                        return Heading.H1;
                    case 2:
                        return Heading.H2;
                    case 3:
                        return Heading.H3;
                    case 4:
                        return Heading.H4;
                    case 5:
                        return Heading.H5;
                    case 6:
                        return Heading.H6;
                }
            }
            return Heading.P;
        }
    }

    private void updateBody(String text) {
        // Takes the inner HTML of the first element that matches the table selector inside the
        // first body element. Both selectFirst calls must find an element, because Jsoup returns
        // null when nothing matches.
        final String bodyText = cleanHighlights(JsoupUtil.parse(text)
                .selectFirst(BodyCollector.SELECTOR).selectFirst(strings[4]).html());

        bodyUpdater.accept(bodyText);
    }

    private String cleanHighlights(String text) {
        // A new cleaner is built for each update, so no cleaner state is kept between calls.
        return new HighlightTagContentCleaner().cleanContent(text);
    }

    public void addBoldChangeListener(Consumer<Boolean> listener) {
        boldChangeListener = listener;
    }

    public void addItalicChangeListener(Consumer<Boolean> listener) {
        italicChangeListener = listener;
    }

    public void addHeadingChangeListener(Consumer<Heading> listener) {
        headingChangeListener = listener;
    }

    public void addListChangeListener(BiConsumer<Boolean, Boolean> listener) {
        listChangeListener = listener;
    }

    public void addLinkChangeListener(Consumer<Boolean> listener) {
        linkChangeListener = listener;
    }
}
