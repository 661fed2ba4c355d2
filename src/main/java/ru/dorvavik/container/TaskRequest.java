/*
 * Holds the launch mode and path of a task, both unchanged after construction.
 */
package ru.dorvavik.container;

public final class TaskRequest
{
    public final LaunchMode mode;
    public final String path;

    public TaskRequest( LaunchMode mode, String path )
    {
        this.mode = mode;
        this.path = path;
    }
}
