/*
 * Stand-in for the SVG renderer library com.larvalabs.svgandroid (SVG): holds the picture
 * SVGParser drew from an SVG document.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;

public class SVG {
    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }
}
