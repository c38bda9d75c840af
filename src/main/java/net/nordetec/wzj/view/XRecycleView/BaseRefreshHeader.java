/*
 * Pull-to-refresh header contract: state codes, drag movement, release, completion.
 */
package net.nordetec.wzj.view.XRecycleView;

interface BaseRefreshHeader {

    int STATE_DONE = 3;
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;

    void onMove(float delta);

    boolean releaseAction();

    void refreshComplete();
}
