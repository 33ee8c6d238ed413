package model;

/**
 * One promoted app of the home screen's more-apps list.
 */
public class MoreAppItem {
    /**
     * A plain holder; any field not filled stays null.
     */
    public String name;
    public String iconUrl;
    public String link;
}
