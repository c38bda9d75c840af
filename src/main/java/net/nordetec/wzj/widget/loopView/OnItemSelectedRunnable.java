/*
 * When run, it passes LoopView's current selected item to onItemSelectedListener, so that listener
 * must already be set.
 */
package net.nordetec.wzj.widget.loopView;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener
                .onItemSelected(loopView.getSelectedItem());
    }
}
