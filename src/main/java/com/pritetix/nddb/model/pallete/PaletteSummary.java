/*
 * Represents a fixed summary entry with no answer. Its constructor takes no arguments, and its
 * answer getters, setters and clear ignore any input, with both getters returning "".
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteSummary extends Palette {

    public PaletteSummary() {
        // The name is fixed to "allSummaryId" and isRequired is false.
        super("", "Summary", false, "", "allSummaryId", "", Palette.PALETTE_SUMMARY, false, "", "");
    }

    public String getAnswer() {
        return "";
    }

    public void setAnswer(String answer) {

    }

    @Override
    public String answerToString() {
        return "";
    }

    @Override
    public void clear() {

    }

    @Override
    public void setAnswer(JsonElement element) {

    }
}
