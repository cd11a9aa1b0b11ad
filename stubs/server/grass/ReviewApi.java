// Server replacement: the endpoints of one part of the app.
package grass;

class ReviewApi {
    static void register(StubServer s) {
    }
}
