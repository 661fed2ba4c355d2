/*
 * Pairs a dictionary's status with the task request tied to it; both fields are final, so an entry
 * never changes after it is constructed.
 */
package ru.dorvavik.container;

public final class DictEntry
{
    public final DictStatus status;
    public final TaskRequest request;

    private DictEntry( DictStatus status, TaskRequest request )
    {
        this.status = status;
        this.request = request;
    }

    // Gives DownloadManager access to the private constructor.
    DictEntry( DictStatus status, TaskRequest request, byte unused )
    {
        this(status, request);
    }
}
