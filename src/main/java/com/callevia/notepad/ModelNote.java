/*
 * Plain mutable holder with a getter and setter per field and no checks, so each field stays null
 * or zero until set. Date and category are both text: a date looks like "01 Jan 2020 00:00:00",
 * and a category is the spinner position, "0" or "1".
 */
package com.callevia.notepad;

import java.io.Serializable;

/**
 * One saved note, a row of NotePadDB's Note table. Serializable so it can travel to ViewNote as an
 * intent extra.
 */
public class ModelNote implements Serializable {
    private int id;
    private String heading, text, date, category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
