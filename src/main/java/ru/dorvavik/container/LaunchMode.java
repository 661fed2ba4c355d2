/*
 * Names the mode a task is launched in: normal, update or check.
 */
package ru.dorvavik.container;

public enum LaunchMode
{
    NORMAL,
    UPDATE,
    CHECK
}
