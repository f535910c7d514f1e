package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 * Scripts are not run (executeJavaScript does nothing, executeJavaScriptAndReturnValue gives undefined);
 * the document is shown and edited by Swing's HTML editor kit (a URL is read before loadURL returns); printing
 * hands the job to the print handler and, where it asks for a PDF file, draws the view onto A4 pages in that file.
 */

import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.UndoManager;

public class Browser {

    private static final DOMEventType INPUT = new DOMEventType("input");

    private final JEditorPane pane = new JEditorPane();
    private final List<LoadListener> loadListeners = new ArrayList<>();
    private final List<ScriptContextListener> scriptContextListeners = new ArrayList<>();
    private final java.util.Map<String, BrowserFunction> functions = new java.util.HashMap<>();
    private final UndoManager undoManager = new UndoManager();
    private final DocumentListener contentListener = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) {
            contentChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            contentChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            contentChanged();
        }
    };
    private DOMElement documentElement = new DOMElement(new Rectangle());
    private PrintHandler printHandler;
    private boolean loading;
    private boolean disposed;

    public Browser() {
        pane.setEditorKitForContentType("text/html", new HTMLEditorKit() {
            @Override
            public Document createDefaultDocument() {
                Document document = super.createDefaultDocument();
                ((AbstractDocument) document).setAsynchronousLoadPriority(-1);
                return document;
            }
        });
        pane.setContentType("text/html");
        pane.setEditable(true);
        pane.getDocument().addDocumentListener(contentListener);
        pane.getDocument().addUndoableEditListener(undoManager);
    }

    /** @return the Swing component the document is shown and edited in */
    public JEditorPane getComponent() {
        return pane;
    }

    public void loadHTML(LoadHTMLParams params) {
        load(() -> {
            setBase(params.getURL());
            pane.setText(params.getHTML() == null ? "" : params.getHTML());
        });
    }

    public void loadURL(String url) {
        load(() -> {
            try {
                pane.setPage(new URL(url));
            } catch (IOException e) {
                pane.setText("");
            }
        });
    }

    private void load(Runnable loader) {
        loading = true;
        loadListeners.forEach(listener -> listener.onStartLoadingFrame(new StartLoadingEvent(this)));
        Document old = pane.getDocument();
        old.removeDocumentListener(contentListener);
        old.removeUndoableEditListener(undoManager);
        loader.run();
        pane.getDocument().addDocumentListener(contentListener);
        undoManager.discardAllEdits();
        pane.getDocument().addUndoableEditListener(undoManager);
        pane.setCaretPosition(0);
        documentElement = new DOMElement(new Rectangle(pane.getSize()));
        loading = false;
        scriptContextListeners.forEach(listener -> listener.onScriptContextCreated(new ScriptContextEvent(this)));
        loadListeners.forEach(listener -> listener.onFinishLoadingFrame(new FinishLoadingEvent(this)));
        loadListeners.forEach(listener -> listener.onDocumentLoadedInMainFrame(new LoadEvent(this)));
    }

    private void setBase(String url) {
        if (url != null && pane.getDocument() instanceof HTMLDocument) {
            try {
                ((HTMLDocument) pane.getDocument()).setBase(new URL(url));
            } catch (IOException e) {
                // a relative link stays unresolved
            }
        }
    }

    private void contentChanged() {
        if (!loading) {
            documentElement.fireContentChanged(INPUT);
        }
    }

    /** @return the document's HTML, as edited */
    public String getHTML() {
        return pane.getText();
    }

    /** @return the HTML of the selected part of the document (its text where the selection has no markup) */
    public String getSelectedHTML() {
        int start = pane.getSelectionStart();
        int end = pane.getSelectionEnd();
        if (start == end) {
            return "";
        }
        try {
            java.io.StringWriter writer = new java.io.StringWriter();
            new HTMLEditorKit().write(writer, pane.getDocument(), start, end - start);
            return writer.toString();
        } catch (IOException | BadLocationException e) {
            return pane.getSelectedText();
        }
    }

    public DOMDocument getDocument() {
        return new DOMDocument(documentElement);
    }

    /** The stand-in runs no script. */
    public void executeJavaScript(String script) {
    }

    /** The stand-in runs no script: the value is undefined. */
    public JSValue executeJavaScriptAndReturnValue(String script) {
        return JSUndefined.INSTANCE;
    }

    /** Runs the editing command on the selection. */
    public boolean executeCommand(EditorCommand command) {
        switch (command) {
            case BOLD:
                new StyledEditorKit.BoldAction().actionPerformed(new java.awt.event.ActionEvent(pane, 0, "bold"));
                return true;
            case ITALIC:
                new StyledEditorKit.ItalicAction().actionPerformed(new java.awt.event.ActionEvent(pane, 0, "italic"));
                return true;
            case UNDERLINE:
                new StyledEditorKit.UnderlineAction().actionPerformed(new java.awt.event.ActionEvent(pane, 0, "underline"));
                return true;
            case UNDO:
                if (!undoManager.canUndo()) {
                    return false;
                }
                undoManager.undo();
                return true;
            case REDO:
                if (!undoManager.canRedo()) {
                    return false;
                }
                undoManager.redo();
                return true;
            case SELECT_ALL:
                pane.selectAll();
                return true;
            default:
                return false;
        }
    }

    /** @return what lies at the point: the stand-in knows no link elements */
    public DOMNodeAtPoint getNodeAtPoint(int x, int y) {
        return new DOMNodeAtPoint(null);
    }

    public void addLoadListener(LoadListener listener) {
        loadListeners.add(listener);
    }

    public void addScriptContextListener(ScriptContextListener listener) {
        scriptContextListeners.add(listener);
    }

    /** Makes the function callable by the document's scripts under the name; the stand-in runs no script, so none calls it. */
    public void registerFunction(String name, BrowserFunction function) {
        functions.put(name, function);
    }

    public void unregisterFunction(String name) {
        functions.remove(name);
    }

    public void setPrintHandler(PrintHandler printHandler) {
        this.printHandler = printHandler;
    }

    /** Hands a print job to the print handler, prints to the PDF file the handler sets, if any, then ends the job. */
    public void print() {
        PrintJob job = new PrintJob();
        if (printHandler == null || printHandler.onPrint(job) == PrintStatus.CONTINUE) {
            PrintSettings settings = job.getPrintSettings();
            if (settings.isPrintToPDF() && settings.getPDFFilePath() != null) {
                printToPDF(settings.getPDFFilePath());
            }
            job.done();
        }
    }

    /** Draws the document, laid out to the page's width, onto as many A4 pages as it needs. */
    private void printToPDF(String path) {
        float margin = 36;
        com.lowagie.text.Rectangle paper = PageSize.A4;
        int width = (int) (paper.getWidth() - 2 * margin);
        int height = (int) (paper.getHeight() - 2 * margin);
        Dimension oldSize = pane.getSize();
        com.lowagie.text.Document pdf = new com.lowagie.text.Document(paper);
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter writer = PdfWriter.getInstance(pdf, out);
            pdf.open();
            pane.setSize(width, Short.MAX_VALUE);
            pane.setSize(width, pane.getPreferredSize().height);
            PdfContentByte content = writer.getDirectContent();
            for (int top = 0; top == 0 || top < pane.getHeight(); top += height) {
                if (top > 0) {
                    pdf.newPage();
                }
                Graphics2D graphics = content.createGraphics(paper.getWidth(), paper.getHeight());
                graphics.translate(margin, margin);
                graphics.clipRect(0, 0, width, height);
                graphics.translate(0, -top);
                pane.print(graphics);
                graphics.dispose();
            }
            pdf.close();
        } catch (IOException | DocumentException e) {
            throw new IllegalStateException(e);
        } finally {
            pane.setSize(oldSize);
        }
    }

    public void setSize(int width, int height) {
        pane.setSize(width, height);
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        loadListeners.clear();
        scriptContextListeners.clear();
        functions.clear();
    }
}
