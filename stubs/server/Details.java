package server;

/**
 * Endpoints of the server replacement (stubs/server) for listing details, favourites, buying, instalments, auctions and bids.
 */
class Details {

    static void register() {
    }
}
