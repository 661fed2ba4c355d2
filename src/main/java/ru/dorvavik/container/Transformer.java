package ru.dorvavik.container;

/**
 * A callback that turns one value into another; raw users pass and get Objects.
 */
public interface Transformer<I, O> {
    O transform(I input);
}
