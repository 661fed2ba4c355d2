/*
 * Drag shadow builder whose onDrawShadow draws nothing, so a drag started with it shows no shadow
 * image.
 */
package ru.dorvavik.container.pons_games.snake;

import android.graphics.Canvas;
import android.view.View;

final class EmptyDragShadowBuilder extends View.DragShadowBuilder {
    final SnakeFragment fragment;

    EmptyDragShadowBuilder(SnakeFragment fragment, View view) {
        super(view);
        this.fragment = fragment;

    }


    @Override
    public void onDrawShadow(Canvas canvas) {

    }
}
