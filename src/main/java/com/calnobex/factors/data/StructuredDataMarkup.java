package com.calnobex.factors.data;

import java.io.Serializable;

/**
 * Which kinds of structured data markup (microdata, RDFa, JSON-LD) a page holds; N_A where the page
 * could not be checked.
 */
public class StructuredDataMarkup implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final StructuredDataMarkup N_A = new StructuredDataMarkup(true, false, false, false);

    private boolean na;
    private boolean structuredMicrodata;
    private boolean structuredRdfa;
    private boolean structuredJsonLd;

    public StructuredDataMarkup() {
    }

    public StructuredDataMarkup(boolean structuredMicrodata, boolean structuredRdfa, boolean structuredJsonLd) {
        this(false, structuredMicrodata, structuredRdfa, structuredJsonLd);
    }

    private StructuredDataMarkup(boolean na, boolean structuredMicrodata, boolean structuredRdfa, boolean structuredJsonLd) {
        this.na = na;
        this.structuredMicrodata = structuredMicrodata;
        this.structuredRdfa = structuredRdfa;
        this.structuredJsonLd = structuredJsonLd;
    }

    public boolean isNa() {
        return na;
    }

    public boolean isStructuredMicrodata() {
        return structuredMicrodata;
    }

    public boolean isStructuredRdfa() {
        return structuredRdfa;
    }

    public boolean isStructuredJsonLd() {
        return structuredJsonLd;
    }

    /**
     * @return true when the page holds markup of any kind
     */
    public boolean isStructured() {
        return !na && (structuredMicrodata || structuredRdfa || structuredJsonLd);
    }
}
