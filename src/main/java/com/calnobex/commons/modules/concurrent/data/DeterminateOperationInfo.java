package com.calnobex.commons.modules.concurrent.data;

import com.calnobex.commons.util.StringUtil;

/**
 * What a finished operation of a wizard did: how long it ran, how many tasks it checked and how many of
 * them it completed. The wizard holds it; the progress step fills it and the last step shows it.
 */
public class DeterminateOperationInfo {

    private long scanTime;
    private int checkedTasks;
    private int completeTasks;

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanTimeString() {
        return StringUtil.getTime(scanTime);
    }

    public int getCheckedTasks() {
        return checkedTasks;
    }

    public void setCheckedTasks(int checkedTasks) {
        this.checkedTasks = checkedTasks;
    }

    public int getCompleteTasks() {
        return completeTasks;
    }

    public void setCompleteTasks(int completeTasks) {
        this.completeTasks = completeTasks;
    }
}
