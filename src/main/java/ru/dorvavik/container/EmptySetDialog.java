/*
 * Dialog whose message is picked from the API level, screen size and word count. "No" cancels it,
 * and "yes" opens the groups settings screen through ConfirmClickListener, which reads groupFlag
 * and groupIndex back from this dialog. The back key can cancel it, but touching outside cannot.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dorvavik.container.ivs.IvsClientResourcesImpl;

public final class EmptySetDialog extends Dialog {
	String groupName;
	String groupCode;
	int wordCount;
	boolean groupFlag;
	int groupIndex;

	public EmptySetDialog(final Activity activity, final String groupName, final String groupCode, final boolean groupFlag, final int wordCount, int groupIndex) {
    super(activity, R.style.ContainerDialogTheme);
    this.groupName = groupName;
    this.groupCode = groupCode;
    this.groupFlag = groupFlag;
    this.wordCount = wordCount;
    this.groupIndex = groupIndex;
    setCancelable(true);
    setCanceledOnTouchOutside(false);
    final String groupNameStr = groupName;
    final String groupCodeStr = groupCode;
	  final IvsClientResourcesImpl global = new IvsClientResourcesImpl(activity.getApplicationContext());
		final View dialogView = LayoutInflater.from(activity).inflate(R.layout.emptyset, null);
		String message = "";
		final int words = wordCount;
		final Resources r = activity.getResources();
		// On API 11 and up, a count above one picks need_one_word; below API 11, a count above
		// zero does. Otherwise large screens get need_twelve_words and others need_six_words. For
		// example, one word on a large screen gives need_twelve_words on API 11 or higher and
		// need_one_word below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && LayoutUtils.isLargeScreen()) {
		  if (words > 1) {
		    message = r.getString(R.string.need_one_word);
		  } else {
		    message = r.getString(R.string.need_twelve_words);
		  }
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !LayoutUtils.isLargeScreen()) {
		  if (words > 1) {
		    message = r.getString(R.string.need_one_word);
		  } else {
		    message = r.getString(R.string.need_six_words);
		  }
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && LayoutUtils.isLargeScreen()) {
		  if (words > 0) {
		    message = r.getString(R.string.need_one_word);
		  } else {
		    message = r.getString(R.string.need_twelve_words);
		  }
		} else {
		  if (words > 0) {
		    message = r.getString(R.string.need_one_word);
		  } else {
		    message = r.getString(R.string.need_six_words);		  
		  }
		}
    ((TextView)dialogView.findViewById(R.id.message)).setText(message);
    dialogView.findViewById(R.id.no).setOnClickListener(new CancelClickListener(this));
    dialogView.findViewById(R.id.yes).setOnClickListener(new ConfirmClickListener(this, activity, global, groupNameStr, groupCodeStr));
    setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returning false stops the search key from starting a search while the dialog is shown.
	 */
	@Override
	public boolean onSearchRequested() {
	    return false;
	}
}
