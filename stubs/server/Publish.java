package server;

/**
 * Endpoints of the server replacement (stubs/server) for publishing and managing listings, placements, ads, mortgage and recycle applications.
 */
class Publish {

    static void register() {
    }
}
