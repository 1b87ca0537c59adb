package notifs;

/** Listener of a feed pager's page changes; owner is the page fragment it reports to. */
public class PageListener {
    public final Object owner;

    public PageListener(Object owner) {
        // Stored as given; nothing here checks it or uses it.
        this.owner = owner;
    }
}
