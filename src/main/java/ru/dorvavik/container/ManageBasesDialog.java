/*
 * Dialog that lists each storage with its free-space bar and the downloaded bases kept on it, and
 * lets the user delete a base or, from API 11 on, drag it to another storage. populate builds one
 * row per storage and one view per base, tagging rows with their DictionaryInfo and base views
 * with their ProductType. It then wires DeleteClickListener, DragStartListener and
 * BaseDragListener, which read those tags and call the delete and move transformers supplied by
 * the caller. updateSpaceBar is shared with those listeners to refresh the rows after a change.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvibex.component.http_downloader.Utils;

import java.io.File;
import java.util.LinkedList;

public final class ManageBasesDialog extends Dialog {
  /**
   * Root of the inflated layout, through which the listeners find the scroll view, the OK button
   * and the progress overlay.
   */
  View dialogView;

  /**
   * Private, so the dialog is created only through show.
   */
  private ManageBasesDialog(final Activity a, final DictionaryProduct p, final LinkedList<DictionaryInfo> s,
      final Runnable ok, final Transformer delete, final Transformer move) {
    super(a, R.style.ContainerDialogTheme);
    setCancelable(true);
    setCanceledOnTouchOutside(false);
    this.populate(a, p, s, ok, delete, move);
  }

  @SuppressWarnings({"unchecked"})
  public static void show(final Activity a, final DictionaryProduct p, final LinkedList<DictionaryInfo> s, final Runnable ok,
    final Transformer delete, final Transformer move) {
    new ManageBasesDialog(a, p, s, ok, delete, move).show();
  }

  /**
   * Sets the delete listener for base view v in row layout c of storage s, and adds the long-click
   * drag start only when drag is true. MoveCallback calls this again after a move, and the new
   * listeners replace the old ones so that they act on the new storage.
   */
  void bindBaseActions(final Activity a, final DictionaryProduct p, final DictionaryInfo s, final LinkedList<DictionaryInfo> l, final ProductType t,
    final View v, final LinearLayout c, final boolean drag, final LinkedList<View> views, final Transformer delete) {
    v.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, a, delete, p, s, l, t, c, v, views));
    if (drag) {
      v.setOnLongClickListener(new DragStartListener(this, s, v));
    }
  }

  @SuppressWarnings("unchecked")
  private void populate(final Activity a, final DictionaryProduct p, final LinkedList<DictionaryInfo> s, final Runnable ok,
      final Transformer delete, final Transformer move) {
    dialogView = LayoutInflater.from(a).inflate(R.layout.manage, null);
    // The overlay gets a click listener so that clicks on it stop there.
    dialogView.findViewById(R.id.progress).setOnClickListener(new ProgressClickListener(this));
    // One child per storage, in the order of s.
    LinearLayout content = new LinearLayout(a);
    content.setOrientation(LinearLayout.VERTICAL);
    ((ScrollView)dialogView.findViewById(R.id.scroll)).addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // Removable, non-emulated storages other than the default one are listed as external.
    int totalInternal = 0;
    int totalExternal = 0;
    for (final DictionaryInfo e : s) {
      if (e != DictionaryValidator.defaultStorage && !e.emulated && e.removable) {
        ++totalExternal;
      } else {
        ++totalInternal;
      }
    }

    int indexExternal = 0;
    int indexInternal = 0;
    // Each base type that has metadata for the product and is downloaded, with its launch mode.
    // Types are checked in the order DICT, SOUND1, SOUND2, which is also their order inside each
    // row.
    LinkedList<Pair<ProductType, LaunchMode>> sizes = new LinkedList<Pair<ProductType, LaunchMode>>();
    ProductType[] values = { ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2 };
    for (int i = 0; i < values.length; ++i) {
      final ProductType e = values[i];
      if (e.hasMeta(p) && DownloadManager.getInstance().getStatus(p, e) == DictStatus.DOWNLOADED) {
        sizes.add(new Pair<ProductType, LaunchMode>(e, DownloadManager.getInstance().getFileInfo(p, e).mode));
      }
    }
    // Drag and drop is available from API 11 on.
    final boolean dragSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    String message = a.getString(R.string.manage_bases_message_delete);
    if (dragSupported) {
      message = a.getString(R.string.manage_bases_message_drag) + " " + message;
    }
    // Dragging needs API 11, at least two storages and at least one downloaded base.
    boolean drag = dragSupported && totalInternal + totalExternal > 1 && !sizes.isEmpty();
    ((TextView)dialogView.findViewById(R.id.message)).setText(message);
    LinkedList<View> views = new LinkedList<View>();
    for (final DictionaryInfo e : s) {
      // Inflating with a root appends the new row to content and returns that root, so the row is
      // read back as the last child.
      LayoutInflater.from(a).inflate(R.layout.manage_storage, content);
      final View child = content.getChildAt(content.getChildCount() - 1);
      child.setTag(e);
      views.add(child);
      final TextView title = (TextView)child.findViewById(R.id.title);
      if (e != DictionaryValidator.defaultStorage && !e.emulated && e.removable) {
        // For example, two external storages are titled with " (1)" and " (2)" in list order,
        // while a single one gets no suffix.
        title.setText(a.getString(R.string.download_destionation_external)
          + (totalExternal > 1 ? " (" + ++indexExternal + ")" : ""));
      } else {
        title.setText(a.getString(R.string.download_destionation_internal)
          + (totalInternal > 1 ? " (" + ++indexInternal + ")" : ""));
      }
      updateSpaceBar(e, child);
      final LinearLayout childContent = (LinearLayout)child.findViewById(R.id.content);
      // Clears whatever the row layout brings, so only base views remain in it.
      childContent.removeAllViews();
      for (final Pair<ProductType, LaunchMode> parts : sizes) {
        final ProductType type = parts.first;

        // A base in UPDATE mode is listed only under the storage whose path prefixes the base's
        // recorded file path, and its text uses that file's actual length.
        if (parts.second == LaunchMode.UPDATE) {
          if (!DownloadManager.getInstance().getFileInfo(p, type).path.startsWith(e.path)) {
            continue;
          }
        } else {
          // Shown when the base is complete here, or in the default storage this one shares.
          if (DownloadManager.destFile(p, type, e).length() != type.size(p)
              && (e == DictionaryValidator.defaultStorage || !e.emulated && e.removable
                || !DictionaryValidator.sharesDefaultStorage(e, s)
                || DownloadManager.destFile(p, type, DictionaryValidator.defaultStorage).length() != type.size(p))) {
            // For example, a non-default emulated storage that shares the default one still lists
            // a base whose file there is short, as long as the default storage's file has the
            // expected size.
            continue;
          }
        }

        // Appended the same way as the rows and read back as the last child.
        LayoutInflater.from(a).inflate(R.layout.manage_base, childContent);
        final View baseView = childContent.getChildAt(childContent.getChildCount() - 1);
        baseView.setTag(type);
        final TextView textView = (TextView)baseView.findViewById(R.id.name);
        textView.setText(parts.second == LaunchMode.UPDATE
            ? DownloadManager.buildStrikethroughSizeText(a, p, type, (TextView)baseView.findViewById(R.id.name), Float.valueOf(0.9f), Float.valueOf(0.7f), Long.valueOf(new File(DownloadManager.getInstance().getFileInfo(p, type).path).length()))
            : DownloadManager.buildSizeTextNoStrike(a, p, type, (TextView)baseView.findViewById(R.id.name), Float.valueOf(0.9f), Float.valueOf(0.7f)));


        // Bases in UPDATE mode can be deleted but never dragged.
        bindBaseActions(a, p, e, s, type, baseView, childContent, drag && parts.second != LaunchMode.UPDATE, views, delete);
      }

      if (drag) {
        // A row is a drop target only when dragging is enabled.
        child.setOnDragListener(new BaseDragListener(this, e, childContent, a, move, views, p, s, delete));
      }
    }
    this.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    dialogView.findViewById(R.id.ok).setOnClickListener(new OkClickListener(this, ok));
  }

  /**
   * Shows the free and total bytes of the file system at s.path and splits the bar's weights out
   * of 100 between the used part and the spacer. For example, 10 GB total with 9.8 GB free gives
   * 2, which is raised to 3, so the used part gets 3 and the spacer 97; a full storage gives 100
   * and 0.
   */
  static void updateSpaceBar(final DictionaryInfo s, final View child) {
    final long free = Utils.getAvailableBytesInFileSystemAt(new File(s.path));
    final long total = Utils.getTotalBytesInFileSystemAt(new File(s.path));
    ((TextView)child.findViewById(R.id.free)).setText(child.getContext().getString(R.string.download_destination_free, AppHelper.formatFileSize(free), AppHelper.formatFileSize(total)));
    int weight = (int)((double)(total - free)/(double)total*100.0);

    // Keep a small visible bar unless the storage is completely free.
    if (weight < 3 && free < total) {
      weight = 3;
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)child.findViewById(R.id.used).getLayoutParams();
    layoutParams.weight = weight;
    child.findViewById(R.id.used).setLayoutParams(layoutParams);
    layoutParams = (LinearLayout.LayoutParams)child.findViewById(R.id.used_spacer).getLayoutParams();
    layoutParams.weight = 100 - weight;
    child.findViewById(R.id.used_spacer).setLayoutParams(layoutParams);
  }

  /**
   * While the overlay is visible, its own click listener stops clicks from passing through.
   */
  public final void setProgressVisible(final boolean v) {
    dialogView.findViewById(R.id.progress).setVisibility(v ? View.VISIBLE : View.GONE);
  }

  /**
   * Returning false stops the search key from starting a search over the dialog.
   */
  @Override
  public boolean onSearchRequested() {
    return false;
  }
}
