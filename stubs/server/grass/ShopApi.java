// Server replacement: the endpoints of one part of the app.
package grass;

class ShopApi {
    static void register(StubServer s) {
    }
}
