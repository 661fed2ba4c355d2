/*
 * Holds one card's side keys, counters and flags, and reads and writes them as JSON under short
 * keys such as "correct" and "lastShown". Both flags default to true, for a new record and for one
 * read without them, so such a record counts as active. commitChanges clears the selection of a
 * disabled record, and isMarked is the test for joining the quiz. Equality compares the index and
 * both keys, while the hash uses only the index and back key; equal records share both, so the two
 * stay consistent.
 */
package ru.dorvavik.container.flashcard.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One card of a box: the keys of its front and back side and the learning statistics. A record
 * takes part in the quiz while it is enabled and selected.
 */
public final class CardRecord implements Serializable {
    private final int index;
    // A side without a key stays empty: one-card boxes have no front key.
    private CardKey front;
    private CardKey back;
    /**
     * Package-private so that FlashCard.getPercentage can sum attempts and correctAnswers
     * directly.
     */
    int attempts;
    int correctAnswers;
    private long lastShownTime;
    private boolean enabled = true;
    private boolean selected = true;

    CardRecord(int index, CardKey front, CardKey back) {
        this.index = index;
        setKeys(front, back);
    }

    CardRecord(JSONObject json) throws JSONException {
        index = json.getInt("index");
        // optJSONObject yields null for an absent side, and fromJson then returns null, so that
        // side stays empty.
        front = CardKey.fromJson(json.optJSONObject("front"));
        back = CardKey.fromJson(json.optJSONObject("back"));
        attempts = json.optInt("attempts");
        correctAnswers = json.optInt("correct");
        lastShownTime = json.optLong("lastShown");
        enabled = json.optBoolean("enabled", true);
        selected = json.optBoolean("selected", true);
    }

    JSONObject toJson() throws JSONException {
        // A null side is put as null, which org.json's put treats as removing the key, so the
        // reader's optJSONObject finds it absent.
        return new JSONObject()
                .put("index", index)
                .put("front", front == null ? null : front.toJson())
                .put("back", back == null ? null : back.toJson())
                .put("attempts", attempts)
                .put("correct", correctAnswers)
                .put("lastShown", lastShownTime)
                .put("enabled", enabled)
                .put("selected", selected);
    }

    public final void setKeys(CardKey frontKey, CardKey backKey) {
        front = frontKey;
        back = backKey;
    }

    public final CardKey getFront() {
        return front;
    }

    public final CardKey getBack() {
        return back;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isEmpty() {
        return CardKey.isBlank(front) && CardKey.isBlank(back);
    }

    // The words of both sides, as the card grid shows them.
    public final String getCardData() {
        if (CardKey.isBlank(front)) {
            // A one-card record has no front, so only the back word shows; a null back yields an
            // empty string.
            return back == null ? "" : back.word;
        }
        // With both sides, e.g. "Haus" and "house", the grid shows "Haus - house".
        return CardKey.isBlank(back) ? front.word : front.word + " - " + back.word;
    }

    public final void addAttempt() {
        attempts++;
    }

    public final void addCorrectAnswer() {
        correctAnswers++;
    }

    public final void setLastShownTime(long time) {
        lastShownTime = time;
    }

    /**
     * Only the statistics are reset; the keys and the enabled and selected flags stay.
     */
    public final void resetProgress() {
        attempts = 0;
        correctAnswers = 0;
        lastShownTime = 0;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unlike setEnabled, this sets both flags, so a reactivated record is also selected again.
     */
    public final void setActive(boolean active) {
        enabled = active;
        selected = active;
    }

    // A disabled record cannot stay selected for the quiz.
    public final void commitChanges() {
        if (!enabled) {
            selected = false;
        }
    }

    public final boolean isMarked() {
        return enabled && selected;
    }

    private static boolean equal(CardKey a, CardKey b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardRecord)) {
            return false;
        }
        CardRecord other = (CardRecord) obj;
        return index == other.index && equal(front, other.front) && equal(back, other.back);
    }

    @Override
    public int hashCode() {
        return index * 31 + (back == null ? 0 : back.hashCode());
    }

    @Override
    public String toString() {
        return "CardRecord{" + index + " " + front + " / " + back
                + " " + correctAnswers + "/" + attempts + "}";
    }
}
