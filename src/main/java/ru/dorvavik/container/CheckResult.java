/*
 * Outcome of a serial check: SUCCESS carries a date, BAD a rejection, ERROR a failed call.
 */
package ru.dorvavik.container;

public enum CheckResult {
    SUCCESS,
    ERROR,
    BAD
}
