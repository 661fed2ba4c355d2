/*
 * Stand-in for the SVG renderer library com.larvalabs.svgandroid (SVGParseException): the
 * document could not be read as SVG.
 */
package com.larvalabs.svgandroid;

public class SVGParseException extends Exception {
    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
