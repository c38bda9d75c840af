/*
 * Header for the forum detail list: it inflates a layout and binds a ListView of
 * ForumDetailTopModel rows through ForumDetailHeadViewAdapter. The adapter is built on this
 * object's own list, and updaDate refills that list and notifies the adapter.
 */
package net.nordetec.wzj.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumDetailTopModel;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailHeadViewAdapter;

public class ForumDetailHeadView {

    private Activity contaxt;
    private View view;
    private ListView listView;

    /**
     * The adapter keeps this exact instance, so updates must change its contents rather than
     * replace the reference.
     */
    private List<ForumDetailTopModel> list = new ArrayList<>();


    private ForumDetailHeadViewAdapter forumDetailHeadViewAdapter;

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public Activity getContaxt() {
        return contaxt;
    }

    public void setContaxt(Activity contaxt) {
        this.contaxt = contaxt;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ForumDetailHeadView(Activity contaxt) {
        this.contaxt = contaxt;
        view = View.inflate(contaxt, R.layout.layout_forun_detail_all_head, null);
        listView = (ListView) view.findViewById(R.id.forun_content_images_listView);
        // Disabled and non-focusable, the embedded list does not take focus or react to item
        // presses inside the outer scrolling list.
        listView.setFocusable(false);
        listView.setEnabled(false);
        forumDetailHeadViewAdapter = new ForumDetailHeadViewAdapter(list, contaxt);
        listView.setAdapter(forumDetailHeadViewAdapter);
    }

    public void updaDate(List<ForumDetailTopModel> list) {
        // Replaces the contents, not the list reference: clear, then copy. A null argument throws
        // on addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDate();
    }

    public void notifyDate() {
        forumDetailHeadViewAdapter.notifyDataSetChanged();
    }

}
