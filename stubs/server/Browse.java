package server;

/**
 * Endpoints of the server replacement (stubs/server) for home feed, cities, categories, search, themes, channels, shops, tools, quiz, notices.
 */
class Browse {

    static void register() {
    }
}
