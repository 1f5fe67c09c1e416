/*
 * Defines the shared base for a form field: its display settings, a numeric kind code, and the
 * comparison hooks that rule checks call with a string operand. Subclasses keep their own answer
 * and supply answerToString, clear and setAnswer(JsonElement), while contains, equals, isEmpty and
 * isAnswered all work on answerToString. The ordering hooks return false here and are overridden
 * only where a kind can compare, as PaletteDate does for before and after. File kinds prefix
 * incoming names with getBaseImagePath, and removeBasePath strips that prefix again.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public abstract class Palette {

    /**
     * Kind codes stored in paletteType; each subclass passes its own to the constructor, for
     * example PaletteAudio passes 15 and PaletteDate passes 3.
     */
    public static final int PALETTE_SUMMARY = 0;
    public static final int PALETTE_TEXT = 1;
    public static final int PALETTE_NUMBER = 2;
    public static final int PALETTE_DATE = 3;
    public static final int PALETTE_PERCENTAGE = 4;
    public static final int PALETTE_SINGLE_CHOICE = 5;
    public static final int PALETTE_MULTIPLE_CHOICE = 6;
    public static final int PALETTE_SIMPLE_IMAGE_CHOICE = 7;
    public static final int PALETTE_MULTIPLE_IMAGE_CHOICE = 8;
    public static final int PALETTE_FILE_MULTIPLE_IMAGE = 9;
    public static final int PALETTE_FILE_IMAGE = 10;
    public static final int PALETTE_FILE_DOCUMENT = 11;
    public static final int PALETTE_FILE_SIGNATURE = 12;
    public static final int PALETTE_FILE_QR = 13;
    public static final int PALETTE_BOOLEAN = 14;
    public static final int PALETTE_AUDIO = 15;
    public static final int PALETTE_VIDEO = 16;

    private String type;
    private String title;
    private Boolean islabel;
    private String groupName;
    private String name;
    private String palette;
    private int paletteType;
    private Boolean isRequired;
    private String uploadPath;
    private String addImageUrl;
    /**
     * The constructor does not set this; only setDataUploadPath fills it, and getBaseImagePath
     * reads it.
     */
    private String dataUploadPath;

    public Palette(String type,
                      String title,
                      Boolean islabel,
                      String groupName,
                      String name,
                      String palette,
                      Integer paletteType,
                      Boolean isRequired,
                      String uploadPath,
                      String addImageUrl) {
        this.type = type;
        this.title = title;
        this.islabel = islabel;
        this.groupName = groupName;
        this.name = name;
        this.palette = palette;
        // Unboxes the Integer, so a null paletteType throws NullPointerException here.
        this.paletteType = paletteType;
        this.isRequired = isRequired;
        this.uploadPath = uploadPath;
        this.addImageUrl = addImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIslabel() {
        return islabel;
    }

    public void setIslabel(Boolean islabel) {
        this.islabel = islabel;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPalette() {
        return palette;
    }

    public void setPalette(String palette) {
        this.palette = palette;
    }

    public int getPaletteType() {
        return paletteType;
    }

    public void setPaletteType(int paletteType) {
        this.paletteType = paletteType;
    }

    /******
     * Common methods across all Palettes
     *********/

    public boolean contains(String value) {
        // Case-insensitive substring test on the answer text, so an answer "Red Cow" contains
        // "cow". A null value throws.
        return answerToString().toLowerCase().contains(value.toLowerCase());
    }

    public abstract String answerToString();

    public abstract void clear();

    /**
     * Overloads rather than overrides Object.equals, so collections and equals(Object) calls never
     * reach it. It compares trimmed text ignoring case, so " Yes" equals "yes ".
     */
    public boolean equals(String value) {
        return answerToString().trim().equalsIgnoreCase(value.trim());
    }

    public abstract void setAnswer(JsonElement value);

    /**
     * Default for kinds with no ordering: this and the other comparison hooks below return false
     * rather than throwing.
     */
    public boolean lessThan(String value) {
        return false;
    }

    public boolean greaterThan(String value) {
        return false;
    }

    public boolean before(String value) {
        return false;
    }

    public boolean after(String value) {
        return false;
    }

    public boolean isEmpty() {
        // Treats a null answer text as empty, so isEmpty and isAnswered still give an answer if a
        // subclass returns null from answerToString.
        return answerToString() == null || answerToString().isEmpty();
    }

    public boolean isAnswered() {
        return !isEmpty();
    }

    public Boolean getRequired() {
        return isRequired;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getAddImageUrl() {
        return addImageUrl;
    }

    /**
     * Built on every call from dataUploadPath; when that is unset the path segment becomes "null".
     * Subclasses add this prefix to file answers. The system property nddb.uploads.url, when set,
     * points it at another server (the server stand-in).
     */
    public String getBaseImagePath() {
        return System.getProperty("nddb.uploads.url", "https://uploads.example:3035/") + getDataUploadPath() + "/";
    }

    public String removeBasePath(String image) {
        // Reverses the prefixing done in the file subclasses' setAnswer(JsonElement). The prefix
        // is rebuilt on each call, so if dataUploadPath or the property changed after the answer
        // was stored, nothing matches and the text comes back unchanged. Every occurrence of the
        // prefix is removed, not only a leading one.
        return image.replace(getBaseImagePath(), "");
    }

    public void setDataUploadPath(String dataUploadPath) {
        this.dataUploadPath = dataUploadPath;
    }

    public String getDataUploadPath() {
        return dataUploadPath;
    }
}
