/*
 * Shows a list of news items from NewsStorage with a banner above it, but only while
 * SettingsNewsActivity.isAdsAgreed() is true; otherwise the list and banner are hidden and a stub
 * text is shown. onViewCreated binds the views and storages that the other methods use, so they
 * assume the view exists. Each resume takes one path: show an item loaded by loadPendingNews,
 * re-show the current selection on a wide layout, or fill the list with reloadNews and start
 * LoadNewsTask. Item clicks mark the item read, save it and pass it to newsListener.
 */
package ru.dorvavik.container;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.component.news.AdsManager;
import com.torvibex.component.news.BannerStorage;
import com.torvibex.component.news.NewsItemDB;
import com.torvibex.component.news.NewsStorage;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.widget.AdsView;

import java.util.Date;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener
{
	private ListView listView;
	private TextView emptyView;
	ProgressBar progressBar;
	NewsSelectionListener newsListener;
	private NewsStorage newsStorage;
	private BannerStorage bannerStorage;
	private AdsView adsView;
	/**
	 * Handed to AdsManager in onResume and withdrawn in onPause, so AdsManager holds it only while
	 * the fragment is resumed.
	 */
	private Runnable newsReceiver = new ReloadRunnable(this);
	/**
	 * Set by loadPendingNews; the next onResume shows it, then clears it.
	 */
	private NewsItemDB pendingItem;

	public final void markAllRead()
	{
		// The adapter stays null until the list is first filled, so before that the call does
		// nothing.
		if (SettingsNewsActivity.isAdsAgreed() && listView.getAdapter() != null)
		{
			// A freshly queried cursor is swapped in so the rows show the new read state.
			newsStorage.markAllAsRead();
			((NewsAdapter) listView.getAdapter()).changeCursor(newsStorage.getContainerNewsCursor());
		}
	}

	/**
	 * Loads the news item with the given id so that it is shown on the next resume
	 *
	 * @param newsId id of the news item
	 */
	public final void loadPendingNews(int newsId)
	{
		// Builds its own NewsStorage from the activity instead of using the field, so it works
		// even before onViewCreated has run.
		Cursor cursor = new NewsStorage(getActivity()).getContainerNewsCursorById(newsId);
		try
		{
			cursor.moveToFirst();
			// On an empty cursor moveToFirst returns false and reading the row fails; the
			// exception is printed and pendingItem keeps its previous value.
			pendingItem = NewsItemDB.createFrom(cursor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			AppHelper.closeCursor(cursor);
		}
	}

	public final void setNewsListener(NewsSelectionListener newsListener)
	{
		this.newsListener = newsListener;
	}

	public final void reloadNews()
	{
		if (SettingsNewsActivity.isAdsAgreed()  && getActivity() != null && !getActivity().isFinishing())
		{
			adsView.setBanner(bannerStorage.getActiveBanner(new Date().getTime()));
			
			// This cursor only supplies the row count and is closed at the end on both branches;
			// the adapter gets its own cursor.
			Cursor cursor = newsStorage.getContainerNewsCursor();
			if(cursor.getCount() <= 0 )
			{
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.news_empty_title_list);
			}				
			else
			{
				emptyView.setVisibility(View.GONE);					
				bannerStorage.deleteFinishedAds(new Date().getTime());
				
				Cursor sourceCursor = newsStorage.getContainerNewsCursor();
				NewsAdapter newsAdapter = new NewsAdapter(NewsFragment.this, getActivity(), sourceCursor);

				// Автоматически показываем детали первой новости
				if (listView.getAdapter() == null)
				{
					// First fill only: on a wide layout the first item is selected, passed to
					// newsListener and saved as read, so the detail pane is not empty.
					if (sourceCursor != null && sourceCursor.moveToFirst() && LayoutUtils.isWideLayout())
					{
						NewsItemDB item = NewsItemDB.createFrom(sourceCursor);
						newsAdapter.setSelected(item);
						newsListener.onNewsSelected(item);
						item.setIsRead(true);
						newsStorage.updateNews(item);
					}
				}
				else
				{
					// On later reloads the current adapter's selection is carried over to the new
					// adapter.
					NewsItemDB item = ((NewsAdapter) listView.getAdapter()).getSelected();
					newsAdapter.setSelected(item);
				}

				NewsAdapter oldAdapter = (NewsAdapter) listView.getAdapter();
				listView.setAdapter(newsAdapter);
				if (oldAdapter != null)
				{
					// The old adapter's cursor is detached only after the list has switched to the
					// new adapter.
					oldAdapter.changeCursor(null);
				}

			}
			cursor.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.mnews_view, null);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		newsStorage = new NewsStorage(getActivity());
		bannerStorage = new BannerStorage(getActivity());
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.news_empty_stub);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		adsView = (AdsView) view.findViewById(R.id.ads_layout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked item comes from the holder stored as the row's tag, not from position.
		NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) view.getTag();
		NewsItemDB item = newsItemViewHolder.getItem();
		// Marked read and saved before the cursor is requeried, so the refreshed list shows the
		// row as read.
		item.setIsRead(true);
		newsStorage.updateNews(item);
		

		((NewsAdapter) parent.getAdapter()).setSelected(item);
		((NewsAdapter) parent.getAdapter()).changeCursor(newsStorage.getContainerNewsCursor());

		// newsListener must have been set through setNewsListener, or this throws
		// NullPointerException.
		newsListener.onNewsSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AdsManager.getInstance(LaunchApplication.getContext()).setNewsReceiver(null);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		boolean isAdsAgreed = SettingsNewsActivity.isAdsAgreed();
		adsView.setVisibility(isAdsAgreed ? View.VISIBLE : View.GONE);
		listView.setVisibility(isAdsAgreed ? View.VISIBLE : View.GONE);
		if (!isAdsAgreed)
		{
			progressBar.setVisibility(View.INVISIBLE);
		}
		emptyView.setVisibility(isAdsAgreed ? View.GONE : View.VISIBLE);

		// The stub text is set even with consent; the empty view is then hidden, and reloadNews
		// sets its own text when the list is empty.
		emptyView.setText(R.string.news_ads_not_agree_stub);

		if (SettingsNewsActivity.isAdsAgreed())
		{
			AdsManager.getInstance(LaunchApplication.getContext()).setNewsReceiver(newsReceiver);
			// обработка полученного через push-уведомление сообщения
			if (pendingItem != null)
			{
				// Saved as read before the list is queried, so its row appears read.
				pendingItem.setIsRead(true);
				newsStorage.updateNews(pendingItem);

				Cursor sourceCursor = newsStorage.getContainerNewsCursor();
				if (sourceCursor.getCount() > 0)
				{
					NewsAdapter newsAdapter = new NewsAdapter(NewsFragment.this, getActivity(), sourceCursor);
					newsAdapter.setSelected(pendingItem);

					listView.setAdapter(newsAdapter);
					listView.setItemChecked(0, true);
					listView.setSelection(0);

					newsListener.onNewsSelected(pendingItem);
					// Cleared so a later resume does not show the same item again.
					pendingItem = null;
				}
				else throw new RuntimeException("While launch news Fragment from notification error cause. News cursor size is <= 0");
			}
			else
				if (listView.getAdapter() != null && listView.getAdapter() instanceof NewsAdapter)
				{
					// On a narrow layout with an existing adapter nothing is reloaded or shown.
					if (LayoutUtils.isWideLayout())
						try
						{
							NewsItemDB item = ((NewsAdapter) listView.getAdapter()).getSelected();
							getActivity().runOnUiThread(new ShowItemRunnable(this, item));
						}
						catch (Exception e) { }
				}
				else
				{
					// в общем режиме загрузка новостей
					reloadNews();

					// The list is first filled from storage at once, then LoadNewsTask is started
					// with this fragment.
					LoadNewsTask load = new LoadNewsTask(this);
					load.execute();
				}

		}
	}

}
