/*
 * Declares an empty public final class that has no members.
 */
package ru.dorvavik.container.ivs;

public final class ContainerUtils {
}
