/*
 * Holds one quote and its author; a key missing from the JSON leaves that field null.
 */
package com.talmenix.master.model;

/**
 * One quote of the backend's list. Gson fills the fields by name.
 */
public class QuotesResponse {
    private String quote;
    private String author;

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }
}
