/*
 * Declares a final class in the container package whose body holds no members.
 */
package ru.dorvavik.container;

public final class ContainerConstants {
}
