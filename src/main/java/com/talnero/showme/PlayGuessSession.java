package com.talnero.showme;

/** The group the card downloads are recorded under, with how many it holds. */
public class PlayGuessSession {
    private final String id;
    private final String name;
    private int count;

    public PlayGuessSession(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
