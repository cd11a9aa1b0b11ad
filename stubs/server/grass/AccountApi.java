// Server replacement: the endpoints of one part of the app.
package grass;

class AccountApi {
    static void register(StubServer s) {
    }
}
