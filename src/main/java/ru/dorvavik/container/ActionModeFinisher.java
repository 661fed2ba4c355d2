/*
 * A Runnable that ends the fragment's current action mode when run, so the fragment's actionMode
 * must be non-null at that moment.
 */
package ru.dorvavik.container;

final class ActionModeFinisher implements Runnable {
    private final CatalogoFragment fragment;

    ActionModeFinisher(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.actionMode.finish();
    }

}
