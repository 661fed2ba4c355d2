/*
 * Supplies the search bar with a query string for a given context.
 */
package com.torvibex.dictionary;

import android.content.Context;

interface FindQueryProvider {
    String getQuery(Context context);
}
