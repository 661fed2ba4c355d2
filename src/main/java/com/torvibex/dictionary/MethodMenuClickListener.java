/*
 * Handles the input-method button: it hides the keyboard, then either runs the only available
 * method at once or shows a popup of all methods, whose choice comes back through performAction.
 * Each method type maps to one action: clipboard paste, voice recognition or the pen reader
 * download prompt.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.search.SearchMode;
import com.evrivo.search.actions.ClipboardSearch;
import com.evrivo.search.actions.PenReaderManager;
import com.evrivo.search.actions.VoiceSearch;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

final class MethodMenuClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;
    final VoiceSearch voiceHandler;
    final ClipboardSearch bufferHandler;
    final PenReaderManager popup;

    MethodMenuClickListener(WordsFragmentDictionary fragment, PenReaderManager popup, VoiceSearch voiceHandler, ClipboardSearch bufferHandler) {
        this.fragment = fragment;

        this.popup = popup;
        this.voiceHandler = voiceHandler;
        this.bufferHandler = bufferHandler;
    }

    final void performAction(TramItem item) {
        SearchMode type = item.type;
        // Every choice other than the pen reader first refreshes the pen reader manager.
        if (type != SearchMode.PENREADER) {
            popup.refresh();
        }

        switch (type) {
            case BUFFER:
                bufferHandler.pasteFromClipboard();
                break;
            case VOICE:
                voiceHandler.startRecognition();
                break;
            case PENREADER:
                popup.showDownloadPrompt();
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        AppHelper.hideKeyboard(fragment.inputField);
        // With exactly one method no popup is shown.
        if (fragment.inputMethods.size() == 1) {
            performAction(fragment.inputMethods.values().iterator().next());
        } else {
            TramItem[] methodItems = fragment.inputMethods.values().toArray(new TramItem[fragment.inputMethods.size()]);
            // The popup controller is stored on the fragment and anchored to the method view, and
            // selections return through a MethodMenuCallback wrapping this listener.
            fragment.inputController = TramPopup.show(new TramPopup(fragment.activity, fragment.getView().findViewById(R.id.methodc), null),
                    null,
                    methodItems,
                    new MethodMenuCallback(this));
        }
    }
}
