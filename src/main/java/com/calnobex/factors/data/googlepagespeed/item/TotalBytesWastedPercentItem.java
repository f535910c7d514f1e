package com.calnobex.factors.data.googlepagespeed.item;

/** A resource, its size, the bytes that could be saved on it and what share of its size they are, in percent. */
public class TotalBytesWastedPercentItem extends TotalWastedBytesItem {
    private static final long serialVersionUID = 1L;

    private final Double wastedPercent;

    public TotalBytesWastedPercentItem(String urlText, Long totalBytes, Long wastedBytes, Double wastedPercent) {
        super(urlText, totalBytes, wastedBytes);
        this.wastedPercent = wastedPercent;
    }

    public Double getWastedPercent() {
        return wastedPercent;
    }
}
