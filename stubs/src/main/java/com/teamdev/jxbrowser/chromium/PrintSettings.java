package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** How a document is printed: to a PDF file or not, the paper, the backgrounds. */
public class PrintSettings {

    private boolean printToPDF;
    private String pdfFilePath;
    private PaperSize paperSize = PaperSize.ISO_A4;
    private boolean printBackgrounds;

    public boolean isPrintToPDF() {
        return printToPDF;
    }

    public void setPrintToPDF(boolean printToPDF) {
        this.printToPDF = printToPDF;
    }

    public String getPDFFilePath() {
        return pdfFilePath;
    }

    public void setPDFFilePath(String pdfFilePath) {
        this.pdfFilePath = pdfFilePath;
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    public boolean isPrintBackgrounds() {
        return printBackgrounds;
    }

    public void setPrintBackgrounds(boolean printBackgrounds) {
        this.printBackgrounds = printBackgrounds;
    }
}
