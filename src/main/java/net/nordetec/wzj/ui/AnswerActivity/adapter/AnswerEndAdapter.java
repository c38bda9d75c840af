/*
 * Shows a finished quiz's questions in a list, with each question's options in a nested list that
 * marks the correct ones. Unlike the live quiz adapter, it keeps no selection state and handles no
 * clicks. It only draws the Answer data supplied with each question.
 */
package net.nordetec.wzj.ui.AnswerActivity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Answer;
import net.nordetec.wzj.bean.AnswerEndModel;

public class AnswerEndAdapter extends RecyclerView.Adapter {

    /**
     * Filled from the raw List given to the constructor, so its items must be
     * AnswerEndModel.AnswerEndInfo.
     */
    private List<AnswerEndModel.AnswerEndInfo> list;
    private LayoutInflater inflater;
    private Context context;

    public AnswerEndAdapter(Context context, List list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            bind((MyHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Uses the same item layout as the live quiz, numbering titles from 1. The options come
     * straight from answerInfo.answers instead of being built locally.
     */
    private void bind(final MyHolder holder, final int position) {
        AnswerEndModel.AnswerEndInfo answerInfo = list.get(position);
        holder.tv_answer_title.setText((position + 1) + "、" + answerInfo.title);
        holder.recycleView.setLayoutManager(new LinearLayoutManager(context));
        holder.recycleView.setFocusable(false);

        List<Answer> answers = answerInfo.answers;
        ItemAdapter adapter = new ItemAdapter(context, R.layout.item_child_answer, answers);
        holder.recycleView.setAdapter(adapter);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;
        TextView tv_answer_title;

        public MyHolder(View itemView) {
            super(itemView);
            recycleView = itemView.findViewById(R.id.recycleView);
            tv_answer_title = itemView.findViewById(R.id.tv_answer_title);

        }
    }

    /**
     * Read-only option list. It has no click listener, so the options cannot be changed here.
     */
    public class ItemAdapter extends CommonAdapter<Answer> {
        public ItemAdapter(Context context, int layoutId, List<Answer> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Answer answer, int position) {
            ImageView ivAnswer = holder.getView(R.id.iv_answer);
            TextView tvAnswer = holder.getView(R.id.tv_answer);

            // The icon's selected state marks a correct option, where isTrue equals 1. Any other
            // value, for example 0, draws it unselected.
            ivAnswer.setSelected(answer.isTrue == 1);
            tvAnswer.setText(answer.answer + "");

        }
    }
}
