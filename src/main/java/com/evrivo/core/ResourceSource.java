/*
 * Contract for a named source that opens input streams by resource name.
 */
package com.evrivo.core;

import java.io.InputStream;

public interface ResourceSource {
    InputStream openStream(String name);
    String getName();
}
