package server;

/**
 * Endpoints of the server replacement (stubs/server) for orders, sales, instalment orders, collections, footprints, follows, offline stores, mortgage loans.
 */
class Orders {

    static void register() {
    }
}
