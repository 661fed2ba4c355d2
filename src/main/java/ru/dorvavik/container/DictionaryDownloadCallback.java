/*
 * Turns an error message into a yes/no prompt: transform shows the message with a
 * PostDownloadTask, which reads this object's activity, product and type to delete the files and
 * download them again.
 */
package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

final class DictionaryDownloadCallback implements Transformer {

    final ActionBarActivity activity;
    final DictionaryProduct product;
    final ProductType type;

    DictionaryDownloadCallback(ActionBarActivity activity, DictionaryProduct product, ProductType type) {
        this.activity = activity;
        this.product = product;
        this.type = type;
    }

    @Override
    public Object transform(Object from) {
        String errorMessage = (String) from;
        DialogUtils.showYesNoDialog(activity, errorMessage, new PostDownloadTask(this));
        return null;
    }
}
