/*
 * Builds inline images for Html text. Each image source is URL-decoded and looked up in a map of
 * pairs holding a drawable resource id and a color resource id. The drawable is then layered over
 * a rectangle filled with that color. Both layers are sized to a fixed square or, when the size is
 * negative, to the drawable's own dimensions.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

final class ColoredImageGetter implements Html.ImageGetter {
    final Map imageMap;
    final Context context;
    final int size;

    ColoredImageGetter(Map map, Context context, int size) {
        this.imageMap = map;
        this.context = context;
        this.size = size;
    }

    @Override
    public final Drawable getDrawable(String source) {
        try {
            String decoded = URLDecoder.decode(source, "UTF-8");
            // The map value is a Pair: first is the drawable resource id, second the color
            // resource id. The decoded source must be a key of the map.
            int intValue = ((Integer) ((Pair) this.imageMap.get(decoded)).first).intValue();
            int color = this.context.getResources().getColor(((Integer) ((Pair) this.imageMap.get(decoded)).second).intValue());
            Resources resources = this.context.getResources();
            Drawable drawable = resources.getDrawable(intValue);
            int width = this.size;
            int height = this.size;
            // A negative size means the drawable's own dimensions are used
            if (this.size < 0) {
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
            RectShape rectShape = new RectShape();
            rectShape.resize((float) width, (float) height);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
            shapeDrawable.getPaint().setColor(color);
            // The color rectangle is the first layer, so it is drawn beneath the drawable; the
            // loop gives both layers the same bounds.
            Drawable[] drawableArr = {shapeDrawable, drawable};
            for (int i = 0; i < 2; i++) {
                drawableArr[i].setBounds(0, 0, width, height);
            }
            LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
            layerDrawable.setBounds(0, 0, width, height);
            return layerDrawable;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
