/*
 * Holds a base URL and builds the chat endpoint by appending "chat/" to it.
 */
package app.chat2;

public final class ChatEndpoints {

    public final String baseUrl;

    public ChatEndpoints(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    public final String chatUrl() {
        return this.baseUrl.concat("chat/");
    }
}
