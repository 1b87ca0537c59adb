package app.payload;

import java.util.ArrayList;
import java.util.List;

/** JSON body of a serialized sort/section (see HttpResponse.serialize); Gson writes the fields. */
public final class PostPayload {

    private int id;
    private int sort;
    private String title;
    private int count;
    private String x;
    private int flag;
    private String tag;
    private String name;
    /**
     * These lists start empty rather than null, so the JSON holds empty arrays. A setter given
     * null makes the field null, and Gson then omits it.
     */
    private List<ItemPayload> entries = new ArrayList<>();
    private List<CounterPayload> users = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setX(String x) {
        this.x = x;
    }

    /** Empty text instead of null for the fields set so far, so the JSON always carries them. */
    public void applyDefaults() {
        // tag and name get no default, so Gson omits them while they are null.
        if (this.title == null) {
            this.title = "";
        }
        if (this.x == null) {
            this.x = "";
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntries(List<ItemPayload> entries) {
        // Keeps the caller's list itself; later changes to it show in the JSON.
        this.entries = entries;
    }

    public void setUsers(List<CounterPayload> users) {
        this.users = users;
    }
}
