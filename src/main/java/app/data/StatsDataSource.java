package app.data;

/**
 * Where the user's statistics and achievements are read from, as the stats manager receives it.
 */
public interface StatsDataSource {
}
