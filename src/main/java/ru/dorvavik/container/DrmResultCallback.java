/*
 * Receives DrmChecker's product-to-licensed map and its list of packages lacking the informer
 * service.
 */
package ru.dorvavik.container;

import java.util.HashMap;
import java.util.LinkedList;

interface DrmResultCallback {
    void onDrmResult(HashMap standalones, LinkedList updates);
}
