/*
 * Shows the flashcard action menu as a list, or an empty-state message when no card boxes exist,
 * and passes each tapped row's MainMenuItem to the host activity through ResultCallback.accept.
 * The host must implement ResultCallback. The list and adapter exist only after onViewCreated, so
 * showEmptyState and applyMode work only after that.
 */
package ru.dorvavik.container.flashcard.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.ui.adapter.MainMenuAdapter;

/**
 * The menu list of flashcard actions. A tapped row is passed to the host activity as a MainMenuItem.
 */
public class FCMainFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ResultCallback activityListener;
    private ListView listView;
    private TextView emptyMessageView;
    private MainMenuAdapter adapter;

    public final void showEmptyState() {
        // INVISIBLE keeps the list's space in the layout while the message is shown.
        emptyMessageView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * True enables the rows; notifyDataSetChanged makes the list redraw them with the new state.
     */
    public final void applyMode(boolean modeNormal) {
        adapter.setEnabled(modeNormal);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fails at view creation if the host cannot receive menu taps.
        if (!(getActivity() instanceof ResultCallback)) {
            throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName() + " must implements " + ResultCallback.class.getCanonicalName());
        }

        activityListener = (ResultCallback) getActivity();

        View rootView = inflater.inflate(R.layout.mflashcard_main_view, container);
        emptyMessageView = (TextView) rootView.findViewById(R.id.tv_on_all_cards_delete_complete);

        // The empty-state text comes from the publisher profile rather than the layout.
        emptyMessageView.setText(PublisherProfile.getInstance().getBrandedMyLabel(getActivity()));

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainMenuItem item = adapter.getMenuItem(position);
        activityListener.accept(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.list);
        // The adapter is built with the application context rather than the activity.
        adapter = new MainMenuAdapter(getActivity().getApplicationContext());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Initial visibility follows whether any card box exists; later switches to the empty
        // state go through showEmptyState.
        if (LaunchApplication
            .getInstance()
            .getFlashCardManager()
            .getFlashcard()
            .getCardBoxes().isEmpty()) {
            showEmptyState();
        } else {
            emptyMessageView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
