// Server replacement: the WeChat sign-in endpoints (stand-in for WeChat's sign-in service).
package grass;

class WeChatApi {
    static void register(StubServer s) {
    }

    static void stop(StubServer s) {
    }
}
