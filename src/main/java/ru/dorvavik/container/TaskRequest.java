package ru.dorvavik.container;

/**
 * Immutable pair of a launch mode and a name; the constructor accepts null for either.
 */
public final class TaskRequest
{
    public final LaunchMode mode;
    public final String name;

    public TaskRequest( LaunchMode mode, String name )
    {
        this.mode = mode;
        this.name = name;
    }
}
