package app.ranking2;

/**
 * One row of a user ranking as the API sends it: position, country code, login and score, all
 * kept as the strings the response holds.
 */
public final class RankingEntry {
    /**
     * Kept as strings: position and score are neither checked nor parsed as numbers here.
     */
    public final String position;
    public final String country;
    public final String login;
    public final String score;

    public RankingEntry(String position, String country, String login, String score) {
        this.position = position;
        this.country = country;
        this.login = login;
        this.score = score;
    }
}
