package com.evrivo.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks that use a dictionary's engine; when the dictionary is released they are finished so
 * none of them touches the closed engine.
 */
final class Observers {

    private final List<EngineTask> tasks = new ArrayList<EngineTask>();

    synchronized void add(EngineTask task) {
        tasks.add(task);
    }

    synchronized void notifyObservers() {
        for (EngineTask task : tasks) {
            task.finish();
        }
        tasks.clear();
    }
}
