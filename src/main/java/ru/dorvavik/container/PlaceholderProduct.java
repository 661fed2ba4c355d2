/*
 * Product with just a code and languages and no JSON data, made by DictionaryProduct.placeholder
 * and recognised by isPlaceholder.
 */
package ru.dorvavik.container;

final class PlaceholderProduct extends DictionaryProduct {
    PlaceholderProduct(String code, String langFrom, String langTo) {
        super(code, langFrom, langTo, (byte) 0);
    }
}
