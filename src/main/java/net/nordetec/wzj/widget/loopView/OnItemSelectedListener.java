/*
 * Callback that receives the index a LoopView reports as selected.
 */
package net.nordetec.wzj.widget.loopView;

public interface OnItemSelectedListener {
    public abstract void onItemSelected(int index);
}
