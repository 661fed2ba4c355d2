package com.evrivo.core;

import com.evrivo.translation.LinkTarget;

/**
 * Opens the links of the article shown (TranslationView.handleUrl).
 */
public interface LinkHandler {
    void onLinkClicked(LinkTarget target);
}
