package com.evrivo.translation.base;

/**
 * What turns the engine's article nodes into a page (AppState.getTranslator()).
 */
public abstract class TranslationSource {
}
