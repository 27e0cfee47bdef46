package adfeed;

import java.util.ArrayList;

/**
 * The items of the story feed that a full-screen ad may be appended to.
 */
public class AdFillRequest {
    public ArrayList<AdFeedItem> ads = new ArrayList<>();
}
