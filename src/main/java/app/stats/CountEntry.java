package app.stats;

/**
 * One counted thing of a statistics list: its name and how many times it was counted.
 */
public final class CountEntry {

    public String name;
    public int count;

    public CountEntry() {
    }

    public CountEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
