/*
 * Runs as an indeterminate operation. execute builds candidate URLs from the typed text and probes
 * each one with one page reader, keeping the first that answers. If none answers, it falls back to
 * the first candidate and asks the user on the Swing thread. Callers read getUrl, isValidURL and
 * isSkipped once execute has finished.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Finds the protocol a typed site address answers on: the one typed, else https, then http. Where the
 * site answers on none, the user is asked whether to go on with the address as typed (the check is then
 * skipped).
 */
public class CheckURLWithHttpsAndHttp extends IndeterminateOperation {

    private final IConnectionSettings connectionSettings;
    private final String urlString;
    private final WindowControllerProvider windowProvider;

    /**
     * The results of execute: null, false and false until it runs, and they stay so when no
     * candidate can be built.
     */
    private UnicodeURL url;
    private boolean validURL;
    private boolean skipped;

    public CheckURLWithHttpsAndHttp(IConnectionSettings connectionSettings, String urlString, WindowControllerProvider windowProvider) {
        super(IStringKey.EMPTY);
        this.connectionSettings = connectionSettings;
        this.urlString = urlString;
        this.windowProvider = windowProvider;
    }

    @Override
    protected void execute() throws Exception {
        List<UnicodeURL> candidates = getCandidates();
        // An empty or malformed address returns at once with url still null, and no dialog is
        // shown.
        if (candidates.isEmpty()) {
            return;
        }
        PageReader reader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
        for (UnicodeURL candidate : candidates) {
            // Checked before each network probe, so a stop request ends the loop between
            // candidates.
            checkStopped();
            // https is probed before http, so a site answering on both is kept as https.
            if (answers(reader, candidate)) {
                url = candidate;
                validURL = true;
                return;
            }
        }
        // With no answer, the first candidate is kept: the typed URL, or its https form.
        url = candidates.get(0);
        // The dialog runs on the Swing thread while this worker thread waits for the choice. With
        // no window controller, JOptionPane gets a null parent and centres the dialog on the
        // screen.
        int answer = ThreadSafeUtil.invokeWaitAndReturn(() -> {
            WindowController windowController = windowProvider != null ? windowProvider.getWindowController() : null;
            return JOptionPane.showConfirmDialog(windowController != null ? windowController.getWindowView() : null,
                    url.toUnicodeString() + " does not answer. Create the project anyway?", null, JOptionPane.YES_NO_OPTION);
        });
        // Only Yes sets skipped. No or closing the dialog leaves both flags false.
        skipped = answer == JOptionPane.YES_OPTION;
    }

    private List<UnicodeURL> getCandidates() {
        List<UnicodeURL> candidates = new ArrayList<>();
        // A null address is treated as empty and gives no candidates.
        String typed = urlString == null ? "" : urlString.trim();
        try {
            if (typed.contains("://")) {
                candidates.add(UnicodeURLUtil.getURLHttp(typed));
            } else if (!typed.isEmpty()) {
                candidates.add(new UnicodeURL("https://" + typed));
                candidates.add(new UnicodeURL("http://" + typed));
            }
        } catch (MalformedURLException e) {
            // One malformed candidate discards them all, so execute returns without probing.
            candidates.clear();
        }
        return candidates;
    }

    /** Whether the server answers the URL at all; an error code is an answer too. */
    private static boolean answers(PageReader reader, UnicodeURL candidate) throws InterruptedException {
        try {
            // Any positive status counts as an answer. An HttpResponseIOExeption also means the
            // server replied with an error code. Other IOExceptions, such as an unknown host or a
            // refused connection, count as no answer. InterruptedException propagates.
            return reader.getContent(candidate).getResponseCode() > 0;
        } catch (HttpResponseIOExeption e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public boolean isValidURL() {
        return validURL;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
