/*
 * Receives a LinkTarget result; AppState only stores this listener and returns it.
 */
package com.evrivo.core;

import com.evrivo.translation.LinkTarget;

public interface ResultListener
{
    void onResult(LinkTarget target);
}
