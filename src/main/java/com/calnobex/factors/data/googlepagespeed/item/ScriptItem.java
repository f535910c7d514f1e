package com.calnobex.factors.data.googlepagespeed.item;

/** A script and the time, in ms, spent on it in all, evaluating it and parsing it. */
public class ScriptItem extends UrlItem {
    private static final long serialVersionUID = 1L;

    private final Long timeSpend;
    private final Long scriptEval;
    private final Long scriptParse;

    public ScriptItem(String urlText, Long timeSpend, Long scriptEval, Long scriptParse) {
        super(urlText);
        this.timeSpend = timeSpend;
        this.scriptEval = scriptEval;
        this.scriptParse = scriptParse;
    }

    public Long getTimeSpend() {
        return timeSpend;
    }

    public Long getScriptEval() {
        return scriptEval;
    }

    public Long getScriptParse() {
        return scriptParse;
    }
}
