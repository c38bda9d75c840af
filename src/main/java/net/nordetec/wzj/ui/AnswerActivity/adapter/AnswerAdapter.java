/*
 * Shows a quiz as a list of questions, each with its own nested list of selectable options, and
 * records the user's choice per question. For each question, bind builds lettered Answer options
 * once and stores them on the question, so choices survive view recycling. A click in an option
 * list marks that option alone within its question, records it in the select map by question
 * position, and reports how many questions are answered to the OnSelectListener. getSelect later
 * reads the same option lists to build the answer string.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Answer;
import net.nordetec.wzj.bean.AnswerModel;

public class AnswerAdapter extends RecyclerView.Adapter {

    /**
     * The question models. The raw List given to the constructor is stored here without a type
     * check, so it must hold AnswerModel.AnswerInfo items.
     */
    private List<AnswerModel.AnswerInfo> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps a question's adapter position to the option picked for it. Its size is the count of
     * answered questions.
     */
    private Map<Integer, Answer> select = new HashMap<>();

    public AnswerAdapter(Context context, List list) {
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
        // Returns list.size(), because a size is never negative; an empty list gives 0 rows.
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Sets the numbered title, for example "3、" followed by the title for position 2. It then
     * attaches a fresh option adapter that shares answerInfo.select, so a selection made before
     * recycling is shown again.
     */
    private void bind(final MyHolder holder, final int position) {
        AnswerModel.AnswerInfo answerInfo = list.get(position);
        holder.tv_answer_title.setText((position + 1) + "、" + answerInfo.title);
        holder.recycleView.setLayoutManager(new LinearLayoutManager(context));
        holder.recycleView.setFocusable(false);

        List<String> answers = answerInfo.answers;
        // The option list is built once per question and kept across binds, and getSelect reads
        // the isSelect flags from that list.
        if (answerInfo.select == null || answerInfo.select.size() != answers.size()) {
        answerInfo.select = new ArrayList<>();

        // Only the first six options get a letter, A to F. Any later option keeps its index unset,
        // and getSelect would append that unset value if that option were picked.
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = new Answer();
            answer.answer = answers.get(i);
            answer.isSelect = false;

            if (i == 0) {
                answer.index = "A";
            } else if (i == 1) {
                answer.index = "B";
            } else if (i == 2) {
                answer.index = "C";

            } else if (i == 3) {
                answer.index = "D";

            } else if (i == 4) {
                answer.index = "E";

            } else if (i == 5) {
                answer.index = "F";

            }

            answerInfo.select.add(answer);
        }
        }

        // The question's position is passed in, so that clicks inside this nested list can be
        // filed under the right question in select.
        ItemAdapter adapter = new ItemAdapter(position, context, R.layout.item_child_answer, answerInfo.select);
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
     * Option list for one question. index is the outer question position and acts as the key into
     * the outer select map.
     */
    public class ItemAdapter extends CommonAdapter<Answer> {
        private int index;

        public ItemAdapter(int index, Context context, int layoutId, List<Answer> datas) {
            super(context, layoutId, datas);
            this.index = index;
        }

        @Override
        protected void convert(ViewHolder holder, final Answer info, final int position) {
            ImageView ivAnswer = holder.getView(R.id.iv_answer);
            TextView tvAnswer = holder.getView(R.id.tv_answer);

            ivAnswer.setSelected(info.isSelect);

            tvAnswer.setText(info.answer + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radio-button behaviour: the clicked row is set true and every other option
                    // in the same question is cleared. For example, clicking C after B leaves only
                    // C selected.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (position != i) {
                            mDatas.get(i).isSelect = false;
                        } else {
                            mDatas.get(i).isSelect = true;
                        }
                    }


                    // Since the key is the question position, picking another option in the same
                    // question replaces the map entry and does not add one. Answering questions 1
                    // and 3 therefore reports 2.
                    if (info.isSelect) {
                        select.put(index, info);
                    } else {
                        select.remove(index);
                    }

                    // The listener gets the number of answered questions, even though its
                    // parameter is named position.
                    if (onSelectListener != null) {
                        onSelectListener.onSelectListener(select.size());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    // 点击监听
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelectListener(int position);
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    /**
     * Concatenates the letter of the selected option for each question in list order. A question
     * with nothing picked adds nothing, so picking A, nothing, then C gives "AC". Each question's
     * select list must already exist, and bind creates it.
     */
    public String getSelect() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            AnswerModel.AnswerInfo answerInfo = list.get(i);
            for (int j = 0; j < answerInfo.select.size(); j++) {
                Answer answer = answerInfo.select.get(j);
                if (answer.isSelect) {
                    sb.append(answer.index);
                    break;
                }
            }
        }
        return sb.toString();
    }
}
