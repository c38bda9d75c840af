/*
 * Callbacks for moving one item between positions or removing one.
 */
package net.nordetec.wzj.view.XRecycleView;

public interface ItemTouchHelperAdapter {

    //数据交换
    void onItemMove(int fromPosition, int toPosition);

    //数据删除
    void onItemDismiss(int position);
}
