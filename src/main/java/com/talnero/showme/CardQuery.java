/*
 * Immutable holder for the four string parameters of a card list request, fixed by the constructor
 * and read through public fields.
 */
package com.talnero.showme;

/** The parameters of a card list request. */
public class CardQuery {
    public final String time;
    public final String country;
    public final String language;
    public final String timezone;

    public CardQuery(String time, String country, String language, String timezone) {
        this.time = time;
        this.country = country;
        this.language = language;
        this.timezone = timezone;
    }
}
