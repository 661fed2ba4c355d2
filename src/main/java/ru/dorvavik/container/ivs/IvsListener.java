/*
 * Callbacks IvsManager sends for merged serial results, pending-work queries and logout.
 */
package ru.dorvavik.container.ivs;

import java.util.LinkedList;

public interface IvsListener {

    void onSerialsMerged(LinkedList ivsResult);

    boolean hasPendingWork();

    void onLoggedOut();
}
