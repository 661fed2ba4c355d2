package com.evrivo.translation;

/**
 * What a link of an article opens; a ReferenceNode carries the ordinal.
 */
public enum LinkType {
    // the article of the word at the link's index
    ARTICLE,
    // the list (path of hierarchy indexes) at the link's index
    PATH,
    // a place in the current list
    SCROLL
}
