package com.pritetix.nddb.model;

/**
 * One row of the records list: title, created date and updated date.
 */
public class LiteMode {

    private String title;
    private String createdDate;
    private String updatedDate;

    public LiteMode(String title, String createdDate, String updatedDate) {
        this.title = title;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
    }
}
