package com.kwai.video.wayne.player.datasource;

/**
 * A data source delivered by a fetch, with the time it was fetched.
 */
public class FetchedDataSource {
    public final DataSource dataSource;
    /**
     * The creator supplies fetchedAtMs; nothing here checks which clock it came from.
     */
    public final long fetchedAtMs;

    public FetchedDataSource(DataSource dataSource, long fetchedAtMs) {
        this.dataSource = dataSource;
        this.fetchedAtMs = fetchedAtMs;
    }
}
