/*
 * Lets the user pick friends to invite into a group chat. initData reads the group model from the
 * intent, sets up the list and the side bar, then requests the friend list. On success, friends
 * already in the group are dropped, a worker thread turns each name into an upper-case pinyin key
 * and sorts the rows, and message 11 brings them back to handleMessage, which refills the
 * adapter's list. Touching a side-bar letter runs a second worker that finds the first row with
 * that letter and sends message 10 to scroll there. The save menu sends the chosen login ids and
 * the intent's rlGroupId as an invite and closes the screen on success.
 */
package net.nordetec.wzj.ui.message.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.GroupInfoDetailModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.bean.net.Params.FriendListParams;
import net.nordetec.wzj.bean.net.Params.InviteGroupUserParams;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.adapter.GroupAddFriendsActivityAdapter;
import net.nordetec.wzj.utils.ChineseToHanYuPYTest;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.comparator.PingYingComparator;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.TlSideBar;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class GroupAddFriendsActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    private GroupAddFriendsActivityAdapter contactAdapter;
    /**
     * Shared with the adapter, which is built over this same list; only handleMessage and
     * sortList's null branch change its contents, while the letter-search thread reads it.
     */
    private List<SortdModel<UserInfoModel>> contactList = new ArrayList<>();
    @ViewInject(R.id.side_bar)
    private TlSideBar sideBar;
    @ViewInject(R.id.centerhint_tv)
    private TextView centerhint_tv;
    /**
     * Kept as a field so handleMessage can scroll it to the row found for a side-bar letter.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * Each worker thread is kept so that the next call can interrupt the previous one before
     * starting its own.
     */
    private Thread computeListDateThread;
    private Thread computeLetterDateThread;
    /**
     * Group model passed in by the launching screen; its member list drives the filtering in
     * getFriendList, and when it is absent every friend is shown.
     */
    private GroupInfoDetailModel groupInfoDetailModel;

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView saveMenu = (ActionbarMenuImageView)
                LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        saveMenu.setMenuItemId(R.id.layout_actionbar_menu_icon);
        saveMenu.setImageResource(R.drawable.icon_save);
        addMenuItem(saveMenu);
    }
    @Override
    public void onMenuAction(int menuId) {
        // The string from getChooseUser is sent unchanged as loginIds; an empty value stops here
        // with a toast saying no one was picked.
        String userInfoIds=contactAdapter.getChooseUser();
        if (StringUtils.isEmpty(userInfoIds)) {
            ToastUtils.showToast(this, "没有选人加群");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("loginIds", userInfoIds);
        // rlGroupId comes straight from the intent extra, not from groupInfoDetailModel.
        params.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));
        new InviteGroupUserParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> bean) {
                super.onSuccess(bean);
                ToastUtils.showToast(GroupAddFriendsActivity.this, "成功");
                // The group's details reload with the new members.
                MessageModel model = new MessageModel();
                model.setType(MessageModel.refresh_groupInfo);
                PushUtils.PushMessage(model);
                // finish runs only in onSuccess, so a failed request leaves this screen open.
                finish();
            }
        }).post();

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void initData() {
        // May be null when the extra is missing; getFriendList then skips the member filter.
        groupInfoDetailModel= (GroupInfoDetailModel) getIntent().getSerializableExtra("groupInfoDetailModel");
        setTitle("添加群成员");

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The whole list comes from one request, so paging and pull-to-refresh are switched off.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        contactAdapter = new GroupAddFriendsActivityAdapter(contactList, this);
        recyclerView.setAdapter(contactAdapter);

        // 设置右侧触摸监听
        sideBar.setOnSelectListener(new MyOnSelectListener());// 设置自定义控件的字母触摸监听
        sideBar.setColor(R.color.black);

        // Loading starts only after the adapter exists, since sortList and handleMessage both
        // notify it.
        getFriendList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_add_friends;
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.content_ll;
    }



    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> bean) {
                super.onSuccess(bean);
                List<UserInfoModel> friendLis=bean.getResult().getData();
                // The nested loop compares each group member's loginId with each friend's and
                // collects the matching friend objects; with 2 members and 30 friends that is 60
                // comparisons.
                final List<UserInfoModel> groupUserInfoModel= groupInfoDetailModel!=null?groupInfoDetailModel.getGroupUser():null;
                if (groupInfoDetailModel!=null&&groupUserInfoModel!=null){
                    List<UserInfoModel>  thisGroupMenber=new ArrayList<>();//本群成员
                    for(UserInfoModel group:groupUserInfoModel){
                        if (friendLis!=null){
                            for(UserInfoModel friend:friendLis){
                                if (group.getLoginId().equals(friend.getLoginId())){
                                    thisGroupMenber.add(friend);
                                }
                            }
                        }

                    }
                    if (friendLis!=null){
                        // removeAll drops the friend entries collected above, so only friends
                        // outside the group reach sortList.
                        friendLis.removeAll(thisGroupMenber);
                    }
                }

                // A null friend list is passed on as well; sortList handles it by clearing the
                // rows.
                sortList(friendLis);

            }
        }).post();


    }



    /************************好友列表**************************************************************/

    private void sortList(final List<UserInfoModel> list) {

        // With no data, any earlier rows are cleared and loading is hidden here, since no worker
        // will send message 11.
        if (list == null) {
            hideLoadingLayout();
            contactList.clear();
            contactAdapter.notifyDataSetChanged();
            return;
        }

        computeListDate(list);
    }

    /**
     * 这里开启线程计算userId对应的name字符串，拼音值，首字母值
     */
    private void computeListDate(final List<UserInfoModel> userInfoModelList) {
        if (computeListDateThread != null) {
            computeListDateThread.interrupt();
        }

        computeListDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<SortdModel<UserInfoModel>> tempContactList = new ArrayList<SortdModel<UserInfoModel>>();

                // Each friend becomes a SortdModel holding the user, the full upper-cased pinyin
                // and a first letter used for grouping and side-bar search.
                for (UserInfoModel model : userInfoModelList) {
                    String name = model.getUserName();
                    SortdModel<UserInfoModel> sortedModel = new SortdModel<>();
                    sortedModel.setT(model);
                    String pinyin = ChineseToHanYuPYTest
                            .convertChineseToPinyin(name);
                    // A null or blank pinyin falls back to "#", so every row has a non-empty key.
                    if (pinyin == null) {
                        pinyin = "#";
                    }
                    if (pinyin.trim().equals("")) {
                        pinyin = "#";
                    }
                    // A pinyin of "li" becomes "LI" with first letter "L"; one that starts with a
                    // digit has its first letter replaced by "#" below.
                    String sortString = pinyin.toUpperCase();

                    sortedModel.setAllLetter(sortString);
                    if (sortString.length() > 0) {
                        sortedModel.setFirstLetter(sortString.substring(0, 1));
                    } else {
                        sortedModel.setFirstLetter("#");
                    }

                    // 正则表达式，判断首字母是否是英文字母
                    if (!sortedModel.getFirstLetter().matches("[a-zA-Z]")) {
                        sortedModel.setFirstLetter("#");
                    }
                    tempContactList.add(sortedModel);

                }
                // 根据a-z进行排序源数据
                Collections.sort(tempContactList, new PingYingComparator());

                // The sorted rows go with message 11 to the handler thread, which refills
                // contactList in one step, refreshes the adapter and hides loading.
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = tempContactList;
                sendMessage(msg);

            }
        });
        computeListDateThread.start();
    }

    /**
     * 点击右侧字母触发
     *
     *
     */
    private void computeLetterDate(final String letterKay) {
        // There is nothing to search before the list is filled, or for an empty key.
        if (contactList.size() == 0){
            return;
        }
        if (StringUtils.isEmpty(letterKay)){
            return;
        }
        if (computeLetterDateThread != null) {
            computeLetterDateThread.interrupt();
        }
        // The worker scans contactList in order and reports only the first row whose first letter
        // matches, so "L" lands on the top of the L block.
        computeLetterDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 该字母首次出现的位置
                if (contactList.size() > 0) {
                    for (int i = 0; i < contactList.size(); i++) {
                        // matches treats the key as a regular expression over the whole first
                        // letter, and "#" matches itself literally; if no row matches, nothing is
                        // sent and the list does not move.
                        if (contactList.get(i).getFirstLetter() != null
                                && contactList.get(i).getFirstLetter()
                                .matches(letterKay)){
                            Message msg = Message.obtain();
                            msg.what = 10;
                            // arg1 is the row index plus one, so a match at index 0 scrolls to
                            // position 1 of the recycler view.
                            msg.arg1 = i+1;
                            sendMessage(msg);
                            return;
                        }

                    }

                }
                //没有搜索到当前字母


            }
        });
        computeLetterDateThread.start();
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        // Results that arrive while the activity is finishing are dropped, so no adapter or scroll
        // work is done on a closing screen.
        if(this==null||isFinishing()){return;}
        switch (message.what){
            case 11:
                // The worker sorts its own copy and the adapter's list is swapped here on the
                // handler thread in one step.
                contactList.clear();
                contactList.addAll((List<SortdModel<UserInfoModel>>) message.obj);
                contactAdapter.notifyDataSetChanged();
                hideLoadingLayout();
                break;
            case 10:
                layoutManager.scrollToPositionWithOffset(message.arg1, 0);
                break;
        }
    }


    /**
     * Side-bar callbacks: a touch shows the letter in the centre hint and searches for it, and
     * lifting the finger hides the hint again.
     */
    private class MyOnSelectListener implements TlSideBar.OnSelectListener {
        @Override
        public void onSelect(String letterKey) {
            centerhint_tv.setVisibility(View.VISIBLE);
            centerhint_tv.setText(letterKey);
            computeLetterDate(letterKey);
        }

        @Override
        public void onMoveUp(String letterKey) {
            centerhint_tv.setVisibility(View.GONE);
            centerhint_tv.setText(letterKey);
        }
    }
}
