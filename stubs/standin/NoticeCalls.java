// Stand-in for the app's servers: the notice part's calls.
package standin;

final class NoticeCalls {

    private NoticeCalls() {
    }

    static void register(StandIn s) {
    }
}
