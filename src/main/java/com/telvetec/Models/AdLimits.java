package com.telvetec.Models;

/**
 * How often full-screen native ads may show: a time limit and user/story intervals.
 */
public class AdLimits {

    private long timeLimit;
    private int storyLimit;
    private int userLimit;

    public long getTimeLimit() {
        return timeLimit;
    }

    public int getStoryLimit() {
        return storyLimit;
    }

    public int getUserLimit() {
        return userLimit;
    }
}
