// Stand-in for the app's servers: the pay part's calls.
package standin;

final class PayCalls {

    private PayCalls() {
    }

    static void register(StandIn s) {
    }
}
