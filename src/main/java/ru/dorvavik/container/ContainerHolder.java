/*
 * Declares a final class with no fields, methods or constructors.
 */
package ru.dorvavik.container;

public final class ContainerHolder {}
