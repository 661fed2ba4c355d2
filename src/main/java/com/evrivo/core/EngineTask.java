/*
 * Base for a search job on a text at a position in a given mode. Subclasses run it through execute
 * or executeAt. The finished flag goes from false to true once and is read atomically from any
 * thread.
 */
package com.evrivo.core;

import com.evrivo.search.SearchMode;
import com.evrivo.translation.LinkTarget;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EngineTask {
    public final int position;
    private AtomicBoolean finished;
    public final String text;
    public final SearchMode mode;
    LinkTarget engine;
    boolean flagged;

    public EngineTask(SearchMode searchMode, int i, String str) {
        this.mode = searchMode;
        this.position = i;
        this.text = str;
        this.finished = new AtomicBoolean();
    }

    public abstract void execute();

    public abstract void executeAt(int i);

    public final void finish() {
        this.finished.compareAndSet(false, true);
    }

    public final boolean isFinished() {
        return this.finished.get();
    }
}
