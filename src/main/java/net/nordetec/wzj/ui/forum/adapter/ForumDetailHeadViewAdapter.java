/*
 * Shows a list of post titles and opens a tapped post in WebViewActivity. getView sets the title,
 * stores the ForumDetailTopModel as the row's tag, and registers this adapter as the row's click
 * listener. onClick reads the tag back to build the page URL.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumDetailTopModel;
import net.nordetec.wzj.ui.forum.activity.WebViewActivity;
import net.nordetec.wzj.utils.Constant;

/**
 * @className ForumDetailHeadViewAdapter
 * @description 帖子详情头
 */
public class ForumDetailHeadViewAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ForumDetailTopModel> list;
    private Activity context;

    public ForumDetailHeadViewAdapter(List<ForumDetailTopModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh row with no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forun_detail_all_head, null);
        TextView textView = (TextView) view.findViewById(R.id.forum_title_tv);

        ForumDetailTopModel model = list.get(position);
        textView.setText(model.getForumCardTitle());

        view.setOnClickListener(this);
        view.setTag(model);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The URL joins Constant.APP_IP, the viewCard path and the card id, and it is passed under
        // the "url" extra. The tapped view's own context starts the activity.
        ForumDetailTopModel model = (ForumDetailTopModel) v.getTag();
        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
        intent.putExtra("url", Constant.APP_IP + "/action/viewCard?cardId=" + model.getForumCardId());
        v.getContext().startActivity(intent);
    }
}
