/*
 * Shows the boxes of the shared FlashCardStore in a list, sorted by score or alphabetically
 * according to a radio group. From the list, a user can switch every box's active flag with
 * select-all, delete a box from the context menu, or open a box through the item listener. The
 * host activity must implement OnFlashcardSelectedListener and SelectionModeListener, since
 * onCreateView casts to both. Whenever a reload leaves the list empty, the host's onDataChanged
 * runs, and changes are saved when the fragment pauses.
 */
package ru.dorvavik.container.flashcard.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.dialog.DialogArgs;
import ru.dorvavik.container.flashcard.FlashCardStore;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.ui.adapter.FlashcardAdapter;

public class FCSettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup sortGroup;
	ListView listView;
	FlashcardAdapter adapter;
	List items;

	public static FCSettingsFragment newInstance() {
		return new FCSettingsFragment();
	}
	MenuItem selectAllItem;
	private SettingsArguments arguments;
	private SelectionMode mode;
	FlashCardStore cardRepository;
	private SelectionModeListener callbacks;

	private SettingsItemListener itemClickListener = new SettingsItemListener(this);

	private Comparator scoreComparator = new FlashcardKeyComparator(this);
	private Comparator alphaComparator = new FlashcardCollatorComparator(this);
	/**
	 * Action mode when items selection state has changed.
	 */
	ActionMode actionMode;

	/**
	 * A null item is ignored. Callers pass whether the count of active boxes differs from the
	 * total, and that flag picks both the icon and the title.
	 */
	public static void updateSelectAllItem(MenuItem item, boolean isResetAll) {
		if (item != null) {
			item.setIcon(AppHelper.getIcon(LaunchApplication.getInstance(), isResetAll ? R.drawable.ic_action_reset_all : R.drawable.ic_action_select_all));
			item.setTitle(isResetAll ? R.string.flashcard_ab_select_all : R.string.flashcard_ab_clear_selection);
		}
	}

	/**
	 * A new adapter replaces the old one each time, so its detail listener must be set again.
	 */
	private void setItems(final List items) {
		adapter = new FlashcardAdapter(getActivity(), items);
		adapter.detailClickListener = itemClickListener;
		listView.setAdapter(adapter);

	}

	/**
	 * The boxes are copied into a new list so sorting leaves the store's set as it is. Any choice
	 * other than the score button, including none, sorts by the collator comparator.
	 */
	private List loadSortedItems() {
		final List items = new ArrayList(cardRepository.getCardBoxes());
		if (sortGroup.getCheckedRadioButtonId() == R.id.rb_score_sort) {
			Collections.sort(items, scoreComparator);
		} else {
			Collections.sort(items, alphaComparator);
		}
		return items;
	}

	/**
	 * Sort buttons stay enabled only in NORMAL mode. callbacks is assigned in onCreateView, so
	 * this must come after it.
	 */
	public final void setMode(SelectionMode mode) {
		this.mode = mode;
		for (int i = 0; i < sortGroup.getChildCount(); i++) {
			sortGroup.getChildAt(i).setEnabled(mode.equals(SelectionMode.NORMAL));
		}
		callbacks.onSelectionModeChanged(this.mode);
	}

	/**
	 * Reloads into the existing adapter rather than replacing it.
	 */
	public final void refresh() {
		items = loadSortedItems();
		adapter.setItems(items);
		if (items.isEmpty()) {
			callbacks.onDataChanged();
		}
	}


	@TargetApi(11)
	final void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The store is taken on attach so it is ready before onCreateView sorts it.
		cardRepository= LaunchApplication.getInstance().getFlashCardManager().getFlashcard();
	}

	@Override
	public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
		// A new sort rebuilds the list in a new order, so any open selection mode is closed before
		// the adapter is swapped.
		items = loadSortedItems();
		finishActionMode();
		setItems(items);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isConsumed = true;
		if (item.getItemId() == R.id.delete) {
			// Used where the list is registered for a context menu; the menu info's position
			// indexes the adapter.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			final FlashCard currentItem = adapter.getCard(info.position);
			cardRepository.removeBoxById(currentItem.getId());
			cardRepository.save();
			items = loadSortedItems();
			adapter.setItems(items);
			if (items.isEmpty()) {
				callbacks.onDataChanged();
			}
		} else {
			isConsumed = super.onContextItemSelected(item);
		}
		return isConsumed;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.flashcard_settings_contextual_float, menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The menu is added only when the fragment's arguments ask for it.
		if (arguments.inflateActionBar) {
			inflater.inflate(PublisherProfile.getInstance().getFlashcardMenuRes(getActivity()), menu);
			selectAllItem = menu.findItem(R.id.select_all);
			updateSelectAllItem(selectAllItem, cardRepository.getCardBoxes().size() != cardRepository.countActiveBoxes());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		arguments = new SettingsArguments(getArguments());
		if (arguments.inflateActionBar) {
			setHasOptionsMenu(true);
		}
		final View view = inflater.inflate(R.layout.mflashcard_settings_view, container, false);
		sortGroup = (RadioGroup) view.findViewById(R.id.radio_group_sort);
		sortGroup.setOnCheckedChangeListener(this);
		listView = (ListView) view.findViewById(R.id.list);
		// Throws IllegalArgumentException when the host lacks either listener.
		if (!(getActivity() instanceof OnFlashcardSelectedListener)) {
			throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName()
					+ " must implements " + OnFlashcardSelectedListener.class.getCanonicalName());
		}
		navigationListener = ((OnFlashcardSelectedListener) getActivity());

		if (!(getActivity() instanceof SelectionModeListener)) {
			throw new IllegalArgumentException("Parent activity of " + getClass().getCanonicalName()
					+ " must implements " + SelectionModeListener.class.getCanonicalName());
		}
		callbacks = (SelectionModeListener) getActivity();

		items = loadSortedItems();
		setItems(items);
		// From API 11 the list uses modal multi-select with a contextual callback; older versions
		// use single choice with a floating context menu.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
			listView.setMultiChoiceModeListener(new ContextualSelectionCallback(this));
		} else {
			listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			registerForContextMenu(listView);
		}
		listView.setOnItemClickListener(itemClickListener);
		// The content description holds the item count as text.
		listView.setContentDescription(String.valueOf(adapter.getCount()));
		adapter.detailClickListener = itemClickListener;
		return view;
	}

	OnFlashcardSelectedListener navigationListener;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// doSelect is true unless every box is already active. With 3 of 5 active, all 5 become
		// active; with 5 of 5, all become inactive.
		if (itemId == R.id.select_all) {

			final Set<FlashCard> cardBoxes = cardRepository.getCardBoxes();
			boolean doSelect = cardRepository.countActiveBoxes() != cardBoxes.size();
			for (FlashCard cardBox : cardBoxes) {
				cardBox.setActive(doSelect);
			}
			updateSelectAllItem(item, !doSelect);
			adapter.notifyDataSetChanged();
		} else {
			// Any other item opens the info dialog. "%breakline%" becomes a newline and each image
			// placeholder becomes its drawable. Every item returns true.
			final DialogArgs dialogArgs = new DialogArgs()
					.setMessage(AppHelper.replaceWithImages(getActivity(),
							getString(PublisherProfile.getInstance().getFlashcardInfoRes()).replaceAll("%breakline%", "\n"),
							new Pair[]{new Pair("%img_check_item%", R.drawable.flashcard_check),
							new Pair("%img_select_all%", R.drawable.flashcard_info_select_all),
							new Pair("%img_chevron%", R.drawable.flashcard_info_chevron),
							new Pair("%img_trash%", R.drawable.flashcard_info_trash),
							new Pair("%img_mark_delete%", R.drawable.flashcard_mark),
							new Pair("%img_bucket%", R.drawable.flashcard_info_bucket)}))
					.setTitle(getString(R.string.flashcard_dialog_what_to_do))
					.setIgnoreActivityHandleClicks()
					.setButtons(ButtonType.okButtons());
			CommonDialog.create(getActivity(), dialogArgs).showWithTitle("FLASHCARD_SETTINGS_INFO_DIALOG");
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Persists active-flag changes made on this screen.
		cardRepository.save();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Brings the select-all icon in line with the current count of active boxes.
		if (selectAllItem != null) {
			updateSelectAllItem(selectAllItem, cardRepository.getCardBoxes().size() != cardRepository.countActiveBoxes());
		}
	}
}
