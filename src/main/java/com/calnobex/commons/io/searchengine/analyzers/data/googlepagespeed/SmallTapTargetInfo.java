package com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed;

/** A tap target of the page (a link or a button) too small or too close to another: its HTML and the target it overlaps. */
public class SmallTapTargetInfo {
    private final String target;
    private final String overlappingTarget;

    public SmallTapTargetInfo(String target, String overlappingTarget) {
        this.target = target;
        this.overlappingTarget = overlappingTarget;
    }

    public String getTarget() {
        return target;
    }

    public String getOverlappingTarget() {
        return overlappingTarget;
    }
}
