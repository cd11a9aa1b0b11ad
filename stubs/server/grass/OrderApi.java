// Server replacement: the endpoints of one part of the app.
package grass;

class OrderApi {
    static void register(StubServer s) {
    }
}
