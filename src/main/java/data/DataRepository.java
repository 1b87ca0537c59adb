package data;

import app.ads2.ResponseUtils;
import app.comments.CommentJsonParser;

/**
 * The app's data entry point built once with the shared action handler: local data plus the
 * response helpers and parsers of its three remote sources.
 */
public final class DataRepository {
    public final LocalDataSource local;
    public final ResponseUtils firstSource;
    public final CommentJsonParser firstParser;
    public final CommentJsonParser secondParser;
    public final ResponseUtils secondSource;
    public final ResponseUtils thirdSource;
    public final CommentJsonParser thirdParser;

    public DataRepository(LocalDataSource local, ResponseUtils firstSource, CommentJsonParser firstParser,
                          CommentJsonParser secondParser, ResponseUtils secondSource, ResponseUtils thirdSource,
                          CommentJsonParser thirdParser) {
        this.local = local;
        this.firstSource = firstSource;
        this.firstParser = firstParser;
        this.secondParser = secondParser;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.thirdParser = thirdParser;
    }
}
