/*
 * Copies one dictionary file to another entry's location on a background thread and reports the
 * outcome through a Transformer taken from the args pair. The source entry comes from
 * FileSearchTask, and both paths come from DownloadManager.destFile for the same product and type.
 * A copy counts only when its length matches the expected size; then the source and each stale
 * entry's file are deleted, otherwise the partial copy is removed. onPreExecute locks the
 * ManageBasesDialog and shows progress, and finish unlocks it after success, failure or cancel.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class DictionaryMoveTask extends AsyncTask {
  /**
   * Nested pair: first.first is the ManageBasesDialog and first.second the Transformer, which gets
   * null at the start and the Boolean result at the end.
   */
  final Pair args;
  final DictionaryInfo[] staleKeys;
  final DictionaryProduct dictionary;
  final ProductType dictType;
  final DictionaryInfo targetEntry;
  final DictionaryCheckCallback host;
  private ManageBasesDialog progress;

  DictionaryMoveTask(DictionaryCheckCallback host0, Pair args0, DictionaryInfo[] staleKeys0, DictionaryProduct dictionary0, ProductType dictType0, DictionaryInfo targetEntry0) {
    progress = (ManageBasesDialog)((Pair)args0.first).first;
    host = host0;
    args = args0;
    staleKeys = staleKeys0;
    dictionary = dictionary0;
    dictType = dictType0;
    targetEntry = targetEntry0;
  }

  private Boolean copyInBackground() {
    DictionaryInfo sourceBase;
    BufferedInputStream src;
    BufferedOutputStream dest;

    try {
      Thread.sleep(200L);
    } catch (Exception ignored) {}
    sourceBase = new FileSearchTask(this).findMatchingFile();
    if (sourceBase == null) {
      return false;
    }
    File sourceFile = DownloadManager.destFile(dictionary, dictType, sourceBase);
    File destFile = DownloadManager.destFile(dictionary, dictType, targetEntry);
    src = null;
    dest = null;
    try {
      src = new BufferedInputStream(new FileInputStream(sourceFile));
      dest = new BufferedOutputStream(new FileOutputStream(destFile));
      byte[] buffer = new byte[8192];
      for (int count = src.read(buffer); count != -1; count = src.read(buffer)) {
        dest.write(buffer, 0, count);
      }
      // Closing here flushes the buffer before the length check, so bytes still held in the buffer
      // are counted.
      AppHelper.closeOutputStream(dest);
      try {
        Thread.sleep(100L);
      } catch (Exception ignored) {}
      // For an expected size of 1000, a copy of 998 bytes fails: the copy is deleted and the
      // source is kept.
      if (destFile.length() == dictType.size(dictionary)) {
        sourceFile.delete();
        for (DictionaryInfo staleKey : staleKeys) {
          DownloadManager.destFile(dictionary, dictType, staleKey).delete();
        }
        return true;
      }
      destFile.delete();
      return false;
    } catch (Exception ex) {
      ex.printStackTrace();
      destFile.delete();
      return false;
    } finally {
      AppHelper.closeStream(src);
      AppHelper.closeOutputStream(dest);
    }
  }

  private void finish(Boolean success) {
    if (success) {
      DownloadManager dlMgr = DownloadManager.getInstance();
      // Only a completed move drops the download state stored under the product's URL.
      dlMgr.downloadStates.remove(dictType.url(dictionary));
    }
    progress.setCancelable(true);
    progress.setProgressVisible(false);
    ((Transformer)((Pair)args.first).second).transform(success);
  }

  protected final Object doInBackground(Object[] args) {
    return copyInBackground();
  }

  protected final void onCancelled() {
    finish(false);
  }

  protected final void onPostExecute(Object result) {
    finish((Boolean)result);
  }

  protected final void onPreExecute() {
    ((Transformer)((Pair)args.first).second).transform(null);
    progress.setCancelable(false);
    progress.setProgressVisible(true);
  }
}
