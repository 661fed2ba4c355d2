package com.evrivo.wrappers.engine;

import com.evrivo.core.AppState;
import com.evrivo.translation.NodeTypes.Node;

/**
 * Part of the native engine stand-in: how the engine hands an article to the app state when no
 * listener is set (action 0 clears the page, each node goes to dispatchTranslation, action
 * 65535 shows the finished page).
 */
final class AppStateCallback implements TranslationCallback {
    private final AppState appState;

    AppStateCallback(AppState appState) {
        this.appState = appState;
        appState.handleAction(0);
    }

    @Override
    public boolean onNode(Node node) {
        return appState.dispatchTranslation(node);
    }

    @Override
    public void onCommand(int type) {
    }

    @Override
    public void onFinished() {
        appState.handleAction(65535);
    }
}
