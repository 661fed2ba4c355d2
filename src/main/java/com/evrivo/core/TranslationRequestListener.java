package com.evrivo.core;

import com.evrivo.translation.LinkTarget;

/**
 * Opens a link that leads into the word list.
 */
public interface TranslationRequestListener {
    void onTranslationRequest(LinkTarget target);
}
