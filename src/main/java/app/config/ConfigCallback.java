package app.config;

import app.comments.CommentJsonParser;

/**
 * Checks the responses of a service: parser reads their status and payloads (see
 * CommentJsonParser.checkResponse).
 */
public final class ConfigCallback {
    /**
     * Reads the status and payloads of each response.
     */
    public final CommentJsonParser parser;

    public ConfigCallback(CommentJsonParser parser) {
        this.parser = parser;
    }
}
