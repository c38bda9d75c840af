package server;

/**
 * Endpoints of the server replacement (stubs/server) for forum cards, comments, replies, car reviews, message centre.
 */
class Forum {

    static void register() {
    }
}
