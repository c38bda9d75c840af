/*
 * Binds a list of comments, each cast to RaiderComment, into a ListView using one of two row
 * layouts, chosen in getItemViewType from the comment's reply count. For each row, getView reloads
 * the signed-in user and computes the floor label. It then fills a NoReplyHolder or ReplyHolder
 * that is cached on the recycled row view. The fields data, user, pos and myLoginId are shared
 * across calls, so each bind overwrites them and click handlers re-read their comment from
 * mDataSource by position. The signed-in user's own rows get a delete button that confirms through
 * MySelfDialog and then calls CommentDel; other rows get a reply button that opens CommentFun's
 * input and refreshes the list after a commit.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.comment.CommentReply;
import net.nordetec.wzj.bean.comment.RaiderComment;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.bean.net.Params.DelCommentParams;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.TranscodingUtils;
import net.nordetec.wzj.widget.CommentFun;
import net.nordetec.wzj.widget.CustomTagHandler;
import net.nordetec.wzj.widget.MySelfDialog;

/**
 * 聊天恳谈会
 */

public class TalkMeetingAdapter extends BaseAdapter {
    /**
     * Inflates rows, supplies colors and is the owner passed to each MySelfDialog and CommentFun
     * call.
     */
    private Activity context = null;
    /**
     * Elements are cast to RaiderComment in getView, getItemViewType and the click handlers, so
     * any other element type throws ClassCastException.
     */
    private List<?> mDataSource = null;
    /**
     * ListView requires getItemViewType to return values from 0 to TYPE_COUNT - 1; the two row
     * types here are 0 and 1.
     */
    private final int TYPE_COUNT = 2;// 声明布局类型的数量
    /**
     * Rows of this type are bound with NoReplyHolder and the activity_chat_norepaly layout.
     */
    private final int TYPE_NO_REPLY = 0;//此位置的条目没有回复
    /**
     * Rows of this type are bound with ReplyHolder and the activity_chat_more_repaly layout.
     */
    private final int TYPE_REPLY = 1;//此位置的条目有回复
    /**
     * Reloaded from Constant.getUserInfo at the start of each getView call.
     */
    TbUserInfo myUserInfo = null;
    /**
     * Floor label for the row being bound, rewritten by every getView call.
     */
    private String pos;
    /**
     * View type of the row being bound; it picks which holder branch of getView runs.
     */
    private int currentType;
    private TbUserInfo user;
    /**
     * Comment of the row most recently bound or clicked; it is shared by all rows, so a handler
     * must reload it by position before using it.
     */
    private RaiderComment data;
    /**
     * Compared with each comment author's login id to choose between the delete and reply buttons;
     * it keeps its previous value when getUserInfo returns null.
     */
    private String myLoginId = "";
    /**
     * List view handed to CommentFun.inputComment by the reply handlers; the three-argument
     * constructor leaves it null.
     */
    private ListView mList;
    /**
     * The value "4" turns on floor labels; the constructors without a type parameter keep this
     * default.
     */
    String type = "4";
    /**
     * Passed unchanged to CommentFun.inputComment by both reply handlers.
     */
    private CommentReply commentReply;
    /**
     * Passed to CommentFun.parseCommentList each time a row's replies are laid out.
     */
    private CustomTagHandler mTagHandler;

    /**
     * Only this constructor sets type, so only it can turn floor labels off by passing a value
     * other than "4".
     */
    public TalkMeetingAdapter(Activity context, String type, List<?> dataSource, ListView listQuestion, CustomTagHandler customTagHandler) {
        this.context = context;
        this.mDataSource = dataSource;
        this.mList = listQuestion;
        this.type = type;
        this.mTagHandler = customTagHandler;
    }

    public TalkMeetingAdapter(Activity context, List<?> dataSource, ListView listQuestion, CustomTagHandler customTagHandler) {
        this.context = context;

        this.mDataSource = dataSource;
        this.mList = listQuestion;
        this.mTagHandler = customTagHandler;
    }

    public TalkMeetingAdapter(Activity context, List<?> dataSource, CustomTagHandler customTagHandler) {
        this.context = context;

        this.mDataSource = dataSource;
        this.mTagHandler = customTagHandler;
    }

    /**
     * Only replaces the reference; the rows change after the caller invokes notifyDataSetChanged.
     */
    public void setDataSource(List<?> mDataSource) {
        this.mDataSource = mDataSource;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Fills one row: it refreshes the shared user and comment fields and picks the floor label.
     * Then it inflates or reuses the row for the current view type and binds the author, badges,
     * buttons, text and replies.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyHolder replyHolder = null;// 初始化类型ReplyHolder
        NoReplyHolder noReplyHolder = null;// 初始化类型NoReplyHolder
        // Must run before the branch below; ListView only passes a convertView that was built for
        // this same type, so the tag cast in each branch matches.
        currentType = getItemViewType(position);// 获取ListView需要加载
        myUserInfo = Constant.getUserInfo();
        if (null != myUserInfo) {
            myLoginId = myUserInfo.getLoginId();
        }
        // The cast throws ClassCastException if the list holds anything other than RaiderComment.
        data = (RaiderComment) mDataSource.get(position);
        user = data.getUser();

        // For type "4", positions 0, 1 and 2 get 沙发, 板凳 and 地板; from 3 on the label is the
        // position plus 楼, so position 5 shows "5楼". Any other type shows no label.
        if (type.equals("4")) {
            if (position == 0) {
                pos = "沙发";
            } else if (position == 1) {
                pos = "板凳";
            } else if (position == 2) {
                pos = "地板";
            } else {
                pos = position + "楼";
            }
        } else {
            pos = "";
        }

        if (currentType == TYPE_NO_REPLY) {
            // A new row is inflated with no parent, its child views are looked up once, and the
            // holder is stored as the tag, so later binds of a recycled row skip the lookups.
            if (convertView == null) {
                noReplyHolder = new NoReplyHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_chat_norepaly, null);
                noReplyHolder.chatAvatar = (ImageView) convertView
                        .findViewById(R.id.chat_avatar);
                noReplyHolder.chatName = (TextView) convertView
                        .findViewById(R.id.chat_name);
                noReplyHolder.chatPosition = (TextView) convertView
                        .findViewById(R.id.chat_position);
                noReplyHolder.chatContent = (TextView) convertView
                        .findViewById(R.id.chat_content);
                noReplyHolder.tvOneDate = (TextView) convertView
                        .findViewById(R.id.chat_date);
                noReplyHolder.chatReplay = (TextView) convertView
                        .findViewById(R.id.chat_replay);
                noReplyHolder.chatReplayDel = (TextView) convertView
                        .findViewById(R.id.chat_replay_del);
                noReplyHolder.mIvIconV = (ImageView) convertView.findViewById(R.id.noreply_iv_v);
                noReplyHolder.mCommentList = (LinearLayout) convertView.findViewById(R.id.comment_list);
                // The layout's own name color is saved before any recoloring so that a recycled
                // row can be reset after it has shown a VIP name in red.
                noReplyHolder.nameColor = noReplyHolder.chatName.getCurrentTextColor();
                convertView.setTag(noReplyHolder);
            } else {
                // ListView recycles only views of the same type, so the tag here is a
                // NoReplyHolder.
                noReplyHolder = (NoReplyHolder) convertView.getTag();
            }
            // The icon shows when isAuto is "1" or "2"; an empty value or any other value hides
            // it.
            if (!TextUtils.isEmpty(data.getUser().getIsAuto()) && (data.getUser().getIsAuto().equals("1") || data.getUser().getIsAuto().equals("2"))) {
                noReplyHolder.mIvIconV.setVisibility(View.VISIBLE);
            } else {
                noReplyHolder.mIvIconV.setVisibility(View.GONE);
            }
            // Any non-empty VIP level colors the name red; otherwise the saved default color is
            // restored, because the reused view may have shown a VIP name before.
            if (!TextUtils.isEmpty(data.getUser().getVipLevel())) {
                noReplyHolder.chatName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                noReplyHolder.chatName.setTextColor(noReplyHolder.nameColor);
            }
            // Own comments swap the reply button for the delete button; the listener is attached
            // again on every bind so that it captures this row's position.
            if (data.getUser().getLoginId().equals(myLoginId)) {
                noReplyHolder.chatReplayDel.setVisibility(View.VISIBLE);
                noReplyHolder.chatReplay.setVisibility(View.GONE);
                noReplyHolder.chatReplayDel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final MySelfDialog selfDialog = new MySelfDialog(context);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否删除?");
                        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {

                            @Override
                            public void onYesClick() {
                                // By the time the dialog is confirmed, the shared data field may
                                // hold another row, so the comment is reloaded by position before
                                // its id is sent.
                                data = (RaiderComment) mDataSource.get(position);
                                CommentDel(data.getCommentId() + "", mDataSource, position);
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {

                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
            } else {
                noReplyHolder.chatReplay.setVisibility(View.VISIBLE);
                noReplyHolder.chatReplayDel.setVisibility(View.GONE);
            }
            // The reply count is parsed with Integer.valueOf, so a non-numeric count throws
            // NumberFormatException; a count of 1 or more shows the reply container.
            String commentReplyNum = data.getCommentReplyNum();
            Log.i("====", commentReplyNum + position);
            if (Integer.valueOf(commentReplyNum) >= 1) {
                noReplyHolder.mCommentList.setVisibility(View.VISIBLE);
            } else {
                noReplyHolder.mCommentList.setVisibility(View.GONE);
            }
            // Hands the reply list, the container and the reply button to
            // CommentFun.parseCommentList, together with the tag handler.
            CommentFun.parseCommentList(context, data.getCommentReply(), noReplyHolder.mCommentList, noReplyHolder.chatReplay, mTagHandler);
            // The avatar URL is Constant.APP_IP followed by the user's icon path.
            ImageUtil.loadImage(noReplyHolder.chatAvatar, Constant.APP_IP + user.getUserIcon(), 2);
            // The stored user name is passed through TranscodingUtils.decode before it is
            // displayed.
            noReplyHolder.chatName.setText(TranscodingUtils.decode(user.getUserName()));
            noReplyHolder.chatPosition.setText(pos);
            noReplyHolder.chatContent.setText(data.getCommentContent());
            noReplyHolder.tvOneDate.setText(data.getPublishTime());
            noReplyHolder.chatAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data = (RaiderComment) mDataSource.get(position);// 获取绑定数据源
                }
            });

            noReplyHolder.chatReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reloads this row's comment into the shared field; CommentFun.inputComment
                    // then opens the input for the clicked view, and after a commit
                    // notifyDataSetChanged rebinds every visible row.
                    data = (RaiderComment) mDataSource.get(position);
                    CommentFun.inputComment(context, mList, v, commentReply, new CommentFun.InputCommentListener() {
                        @Override
                        public void onCommitComment() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        }

        else if (currentType == TYPE_REPLY) {// 如果ListView相应项为ReplyHolder类布局，则
            data = (RaiderComment) mDataSource.get(position);
            if (convertView == null) {
                replyHolder = new ReplyHolder();// 则初始化ReplyHolder
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_chat_more_repaly, null);
                replyHolder.chatAvatar = (ImageView) convertView
                        .findViewById(R.id.chat_avatar);
                replyHolder.mIvIconV = (ImageView) convertView
                        .findViewById(R.id.reply_iv_v);
                replyHolder.chatName = (TextView) convertView
                        .findViewById(R.id.chat_name);
                replyHolder.chatPosition = (TextView) convertView
                        .findViewById(R.id.chat_position);
                replyHolder.chatContent = (TextView) convertView
                        .findViewById(R.id.chat_content);
                replyHolder.tvOneDate = (TextView) convertView
                        .findViewById(R.id.chat_date);
                replyHolder.chatReplay = (TextView) convertView
                        .findViewById(R.id.chat_replay);
                replyHolder.chatReplayDel = (TextView) convertView
                        .findViewById(R.id.chat_replay_del);
                replyHolder.mCommentList = (LinearLayout) convertView
                        .findViewById(R.id.comment_list);
                // Same default-color capture as in the no-reply row, used to undo the red VIP
                // color when the row is reused.
                replyHolder.nameColor = replyHolder.chatName.getCurrentTextColor();
                convertView.setTag(replyHolder);
            } else {
                // Recycled views match the view type, so the tag here is a ReplyHolder.
                replyHolder = (ReplyHolder) convertView.getTag();
            }

            // Same VIP rule as the no-reply row: a non-empty level gives red, otherwise the saved
            // color is restored.
            if (!TextUtils.isEmpty(data.getUser().getVipLevel())) {
                replyHolder.chatName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                replyHolder.chatName.setTextColor(replyHolder.nameColor);
            }

            // Same ownership rule as the no-reply row: own comments offer delete, other comments
            // offer reply.
            if (data.getUser().getLoginId().equals(myLoginId)) {
                replyHolder.chatReplayDel.setVisibility(View.VISIBLE);
                replyHolder.chatReplay.setVisibility(View.GONE);
                replyHolder.chatReplayDel
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                final MySelfDialog selfDialog = new MySelfDialog(
                                        context);
                                selfDialog.setTitle("提示");
                                selfDialog.setMessage("是否删除?");
                                selfDialog
                                        .setYesOnclickListener(
                                                "确定",
                                                new MySelfDialog.onYesOnclickListener() {

                                                    @Override
                                                    public void onYesClick() {
                                                        // The comment is reloaded by position because the
                                                        // shared field may have been overwritten by later
                                                        // binds before the confirmation.
                                                        data = (RaiderComment) mDataSource
                                                                .get(position);
                                                        CommentDel(data
                                                                        .getCommentId() + "",
                                                                mDataSource,
                                                                position);
                                                        selfDialog.dismiss();
                                                    }
                                                });
                                selfDialog
                                        .setNoOnclickListener(
                                                "取消",
                                                new MySelfDialog.onNoOnclickListener() {

                                                    @Override
                                                    public void onNoClick() {
                                                        selfDialog.dismiss();
                                                    }
                                                });
                                selfDialog.show();
                            }
                        });
            } else {
                replyHolder.chatReplay.setVisibility(View.VISIBLE);
                replyHolder.chatReplayDel.setVisibility(View.GONE);
            }

            // The avatar URL is built the same way as in the no-reply row, from Constant.APP_IP
            // and the icon path.
            ImageUtil.loadImage(replyHolder.chatAvatar, Constant.APP_IP + user.getUserIcon(), 2);
            replyHolder.chatName.setText(TranscodingUtils.decode(user.getUserName()));// 通过Decode工具类转换UI显示
            replyHolder.tvOneDate.setText(data.getPublishTime());
            replyHolder.chatPosition.setText(pos);
            replyHolder.chatContent.setText(data.getCommentContent());
            // Rebuilds this row's replies in its container through CommentFun.parseCommentList.
            CommentFun.parseCommentList(context, data.getCommentReply(),
                    replyHolder.mCommentList, replyHolder.chatReplay, mTagHandler);
            replyHolder.chatAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data = (RaiderComment) mDataSource.get(position);// 获取绑定数据源
                }
            });

            replyHolder.chatReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reloads this row's comment into the shared field before the reply input
                    // opens; a committed reply triggers notifyDataSetChanged.
                    data = (RaiderComment) mDataSource.get(position);
                    CommentFun.inputComment(context, mList, v, commentReply, new CommentFun.InputCommentListener() {
                        @Override
                        public void onCommitComment() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The reply count decides the layout: 0 gives TYPE_NO_REPLY and any positive count gives
        // TYPE_REPLY. A non-numeric count throws NumberFormatException.
        String commentReplyNum = ((RaiderComment) mDataSource.get(position)).getCommentReplyNum();
        Log.i("====", commentReplyNum + position);
        if (Integer.valueOf(commentReplyNum) == 0) {
            return TYPE_NO_REPLY; // 加载布局1
        } else if (Integer.valueOf(commentReplyNum) > 0) {
            return TYPE_REPLY;// 加载布局2
        } else {
            return -1;
        }
    }

    /**
     * Holder for TYPE_REPLY rows; it is stored as the row view's tag and read back when the view is
     * recycled.
     */
    class ReplyHolder {
        public ImageView chatAvatar;
        public TextView chatName;
        public TextView chatPosition;
        public TextView chatContent;
        public TextView chatReplay;
        public TextView chatReplayDel;
        LinearLayout mCommentList;
        View mBtnInput;
        private ImageView mIvIconV;
        /**
         * Default name color read from the layout at inflation; getView restores it for names
         * without a VIP level.
         */
        private int nameColor;
        public TextView tvOneDate;
        public TextView tvZeroComment;
        public TextView tvZeroDate;
        public TextView textViewZero;
        public TextView tvZeroZan;
    }

    /**
     * Holder for TYPE_NO_REPLY rows; it is stored as the row view's tag and read back when the view is
     * recycled.
     */
    class NoReplyHolder {
        public ImageView chatAvatar;
        public TextView chatName;

        public TextView chatPosition;
        public TextView chatContent;
        public TextView tvOneDate;
        public TextView chatReplay;
        public TextView chatReplayDel;
        private ImageView mIvIconV;
        /**
         * Default name color read from the layout at inflation; getView restores it for names
         * without a VIP level.
         */
        private int nameColor;

        private LinearLayout mCommentList;
    }

    /**
     * 评论删除 delcomment
     */
    public void CommentDel(String event_id, List<?> mDataSource, int position) {
        // Posts a delete request carrying the comment id through DelCommentParams; the success and
        // failure overrides only call the HttpUserCallbackWrapper handlers.
        new DelCommentParams(event_id, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityListBean> commandResultBean) {
                super.onSuccess(commandResultBean);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }


}
