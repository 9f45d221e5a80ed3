// Stand-in for the app's servers: the chat part's calls.
package standin;

final class ChatCalls {

    private ChatCalls() {
    }

    static void register(StandIn s) {
    }
}
