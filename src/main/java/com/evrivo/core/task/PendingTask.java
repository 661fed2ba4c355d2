package com.evrivo.core.task;

/**
 * Work that a publisher profile may run at once or hold back (PublisherProfile.runTask).
 */
public abstract class PendingTask {
    public abstract void execute();
}
