/*
 * Searches for a location whose copy of the dictionary is already complete, packaged as a Callable
 * so the search can be submitted to an executor.
 */
package ru.dorvavik.container;

import java.util.concurrent.Callable;

final class FileSearchTask implements Callable
{
    FileSearchTask( DictionaryMoveTask task )
    {
        this.task = task;
    }

    public final DictionaryInfo findMatchingFile()
    {
        DictionaryInfo matchingFile = null;

        DictionaryInfo[] files = task.staleKeys;
        // Returns the first stale location whose destination file length equals the expected
        // component size; an empty array or no match yields null.
        for ( int length = files.length, i = 0; i < length; i++ ) {
            DictionaryInfo file = files[i];
            if (DownloadManager.destFile(task.dictionary, task.dictType, file).length() == task.dictType.size(task.dictionary)) {
                matchingFile = file;
                break;
            }
        }

        return matchingFile;
    }

    @Override
    public final Object call() {
        return findMatchingFile();
    }

    final DictionaryMoveTask task;
}
