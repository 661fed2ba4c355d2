/*
 * Lists the products that are unavailable in a display-only list with a single OK button. The
 * cancel and dismiss listeners share the callback field. A close by back key runs the callback
 * once through the cancel listener, and a close by OK runs it once through the dismiss listener.
 */
package ru.dorvavik.container.ivs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

public final class MultipleUnavailableDialog extends Dialog {

	/**
	 * Package-visible so both listeners can read it; the cancel listener sets it to null after
	 * calling it, and null means nothing to notify.
	 */
	DismissCallback callback;

	public MultipleUnavailableDialog(ActionBarActivity activity, LinkedList<DictionaryProduct> unavailable) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		// Both listeners are needed: a cancel also dismisses, and clearing the callback in the
		// cancel listener stops a second call.
		setOnCancelListener(new MultipleUnavailableCancelListener(this));
		setOnDismissListener(new MultipleUnavailableDismissListener(this));

		final LayoutInflater li = LayoutInflater.from(activity);
		final View view = li.inflate(R.layout.ivs_unavailable_multiple, null);

		((TextView)view.findViewById(R.id.message)).setText(activity.getString(R.string.ivs_products_unavailable));

		final ListView list = (ListView)view.findViewById(R.id.list);
		// The activity serves as both the context and the source of resources for the icons.
		list.setAdapter(new ProductListAdapter(this, activity, unavailable, activity));

		view.findViewById(R.id.ok).setOnClickListener(new DismissOnClickListener(this));

		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onSearchRequested() {
		return false; // disable search
	}

	/**
	 * Returns this so it can be chained, as in new MultipleUnavailableDialog(a,
	 * list).setCallback(cb).show().
	 */
	public MultipleUnavailableDialog setCallback(DismissCallback callback) {
		this.callback = callback;
		return this;
	}

}
