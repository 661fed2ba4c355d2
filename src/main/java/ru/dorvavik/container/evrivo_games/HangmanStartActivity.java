/*
 * Builds the hangman start screen inside the drawer layout and, on each start, fills the languages
 * row with one tappable cell for each of the current product's two languages. Each cell shows a
 * flag drawable and a "lang_" string, both looked up by resource name from the language code, with
 * the raw language text as the fallback name. A tap launches HangManActivity with that code.
 */
package ru.dorvavik.container.evrivo_games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.core.Language;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.R;

/**
 * Hangman start: one cell per language of the current dictionary; a tap plays with the words of
 * that language (HangManActivity's LANGUAGE_KEY is the language code).
 */
public class HangmanStartActivity extends ChildDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        // The preview goes into the drawer's content frame before setContentView, so the drawer
        // wraps the game preview.
        getLayoutInflater().inflate(R.layout.evrivo_hangman_preview,
                (ViewGroup) container.findViewById(R.id.content_frame), true);
        setContentView(container);
        setupDrawerLock(container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LinearLayout root = (LinearLayout) findViewById(R.id.languages);
        // Cells are rebuilt on every onStart, so clearing first stops a return from a game from
        // adding a second set, and a changed current product shows its own languages.
        root.removeAllViews();
        DictionaryProduct product = LaunchApplication.getCurrentProduct();
        for (final String lang : new String[] {product.langFrom, product.langTo}) {
            View view = getLayoutInflater().inflate(R.layout.cellgrid, root, false);
            String code = Language.fromText(lang).code;
            int flag = getResources().getIdentifier(code, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has the code's name, so the layout's
            // default image stays.
            if (flag > 0) {
                ((ImageView) view.findViewById(R.id.imagepart)).setImageResource(flag);
            }
            int name = getResources().getIdentifier("lang_" + code, "string", getPackageName());
            ((TextView) view.findViewById(R.id.textpart)).setText(name > 0 ? getString(name) : lang);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is worked out again at tap time from the captured lang text rather
                    // than reusing the local code.
                    startActivity(new Intent(HangmanStartActivity.this, HangManActivity.class)
                            .putExtra("LANGUAGE_KEY", Language.fromText(lang).code));
                }
            });
            root.addView(view);
        }
    }

    @Override
    public GameType getItemType() {
        return GameType.HANGMAN;
    }
}
