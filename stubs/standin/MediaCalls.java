// Stand-in for the app's servers: the media part's calls.
package standin;

final class MediaCalls {

    private MediaCalls() {
    }

    static void register(StandIn s) {
    }
}
