package votes;

/** Something the user can rate: an id and the user's vote state on it. */
public abstract class VoteItem {
    public long id;
    /**
     * 1 while the user may still vote; 2 after an up vote and 3 after a down vote were sent
     * (set before the request runs so that a second tap is ignored); 4 once the vote was counted
     * (or when the server says the user already voted). A failed vote sets it back to 1.
     */
    public int voteState;
}
