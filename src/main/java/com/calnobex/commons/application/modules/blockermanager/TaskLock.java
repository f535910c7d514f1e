package com.calnobex.commons.application.modules.blockermanager;

/**
 * A lock that a running or queued task holds on some of a project's data. Locks are told apart by
 * equals and hashCode: two locks for the same task and data are the same lock.
 */
public interface TaskLock {
}
