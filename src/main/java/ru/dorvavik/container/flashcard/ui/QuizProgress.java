package ru.dorvavik.container.flashcard.ui;

/**
 * The QuizProgress contains an enumeration of states of entire quiz progress
 */
public enum QuizProgress { IN_PROGRESS, COMPLETE }
