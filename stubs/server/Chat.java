package server;

/**
 * Endpoints of the server replacement (stubs/server) for friends, groups and number families.
 */
class Chat {

    static void register() {
    }
}
