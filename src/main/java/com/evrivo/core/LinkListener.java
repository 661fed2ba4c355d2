package com.evrivo.core;

import com.evrivo.translation.LinkTarget;

/**
 * Opens a link of an extra-info (Wissenwertes) article.
 */
public interface LinkListener {
    void onTranslationRequest(LinkTarget target);
}
