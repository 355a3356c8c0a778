/*
 * Pairs a contact's name and number as strings. Either may be null, and the number is kept as
 * given, unformatted.
 */
package com.solrelix.listenlive.bean;

/**
 * One contact of the phone's address book.
 */
public class ContactInfo {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
