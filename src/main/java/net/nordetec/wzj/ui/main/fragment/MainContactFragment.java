/*
 * Shows the user's friends as a list sorted by the pinyin of their names, with a letter side bar
 * and a search box that both scroll to a matching entry. A friend-list request feeds sortList,
 * which either clears the list on a null result or starts a background thread that builds
 * SortdModel entries, sorts them and posts message 11. handleMessage then replaces contactList and
 * refreshes the adapter. The side bar and the search text each start their own thread that scans
 * contactList and posts message 10 with a position to scroll to. Each thread field holds the
 * latest thread of its kind, and that thread is interrupted when a new one starts.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.bean.net.Params.FriendListParams;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.contact.GroupListActivity;
import net.nordetec.wzj.ui.main.activity.SearchActivity;
import net.nordetec.wzj.ui.main.adapter.MainContactAdapter;
import net.nordetec.wzj.utils.ChineseToHanYuPYTest;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.comparator.PingYingComparator;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.TlSideBar;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainContactFragment extends BaseLoadingFragment {
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    private MainContactAdapter contactAdapter;
    private ActionbarMenuImageView actionbarMenuImageView;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than reassigned; it
     * is written in sortList and handleMessage and read by the letter and search threads.
     */
    private List<SortdModel<UserInfoModel>> contactList = new ArrayList<>();
    @ViewInject(R.id.centerhint_tv)
    private TextView centerhint_tv;
    @ViewInject(R.id.side_bar)
    private TlSideBar sideBar;
    @ViewInject(R.id.queryEditText)
    private EditText queryEditText;
    @ViewInject(R.id.group_ll)
    private RelativeLayout group_ll;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Kept as a field because handleMessage scrolls through it when message 10 arrives.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    /**
     * The most recently started thread of each kind; starting a new one interrupts the previous
     * one before the field is replaced.
     */
    private Thread computeLetterDateThread;
    private Thread computeListDateThread;
    private Thread computeSearchKayDateThread;

    @Override
    protected void initViews(View view) {
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
        mActionbarBasic.setTitle("消息");
        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.add);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are switched off, so the rows change only when a new
        // friend-list result arrives.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        contactAdapter = new MainContactAdapter(contactList, getActivity());
        recyclerView.setAdapter(contactAdapter);
        sideBar.setOnSelectListener(new MyOnSelectListener());
        sideBar.setColor(R.color.black);
        queryEditText.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();

    }

    /**
     * Runs on the first data load and when a refresh_contact push arrives; all it does is request
     * the friend list again.
     */
    private void refresh() {
        updateContact();
    }

    //更新联系人
    private void updateContact() {
        getFriendList();
    }

    private void getFriendList() {
        Map<String,String> map = new HashMap<>();
        // The request is always sent with type set to "1".
        map.put("type","1");
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> result) {
                super.onSuccess(result);
                // A missing result body is handled like an empty answer: data becomes null and
                // sortList clears the list.
                List<UserInfoModel> data = result.getResult() == null ? null : result.getResult().getData();
                sortList(data);
            }
        }).post();
    }

    private void sortList(List<UserInfoModel> list) {
        // A null list ends the loading state here, because no thread will post message 11 to do
        // it.
        if (list == null) {
            hideLoadingLayout();
            contactList.clear();
            contactAdapter.notifyDataSetChanged();
            return;
        }
        // An empty but non-null list still goes through the thread and arrives as message 11 with
        // no entries.
        computeListDate(list);
    }

    private void computeListDate(final List<UserInfoModel> data) {
        // Interrupting does not stop the loop; the older thread checks the flag only after
        // sorting, so its result is dropped if it was interrupted before that check.
        if (computeListDateThread != null) {
            computeListDateThread.interrupt();
        }
        computeListDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<SortdModel<UserInfoModel>> list = new ArrayList<>();
                for (UserInfoModel userInfoModel : data) {
                    String userName = userInfoModel.getUserName();
                    SortdModel<UserInfoModel> sortdModel = new SortdModel<>();
                    sortdModel.setT(userInfoModel);
                    String pingYin = ChineseToHanYuPYTest.convertChineseToPinyin(userName);
                    // A null or blank pinyin becomes "#", so such names use "#" both as their sort
                    // key and as their index letter.
                    if (pingYin == null) {
                        pingYin = "#";
                    }

                    if (pingYin.trim().equals("")) {
                        pingYin = "#";
                    }
                    // Example: a pinyin result "li" gives allLetter "LI" and first letter "L"; a
                    // result starting with a digit, such as "7x", keeps allLetter "7X", but its
                    // first letter fails the [a-zA-Z] test and becomes "#".
                    String allLetter = pingYin.toUpperCase();
                    sortdModel.setAllLetter(allLetter);
                    if (allLetter.length() > 0) {
                        sortdModel.setFirstLetter(allLetter.substring(0, 1));
                    } else {
                        sortdModel.setFirstLetter("#");
                    }
                    if (!sortdModel.getFirstLetter().matches("[a-zA-Z]")) {
                        sortdModel.setFirstLetter("#");
                    }

                    list.add(sortdModel);
                }
                //按拼音排序
                Collections.sort(list, new PingYingComparator());
                // The sorted list is handed to the main thread with message 11, which replaces the
                // shared list and tells the adapter. A superseded thread hands nothing over.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Message 11 carries the newly built, sorted list to handleMessage.
                Message message = Message.obtain();
                message.what = 11;
                message.obj = list;
                sendMessage(message);
            }
        });
        computeListDateThread.start();
    }

    private void computeLetterDate(final String letterKay){
        // Nothing is searched before the first list has arrived, or when the letter is empty.
        if (contactList.size() == 0 || StringUtils.isEmpty(letterKay)){
            return;
        }
        if (computeLetterDateThread != null){
            computeLetterDateThread.interrupt();
        }
        computeLetterDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (contactList.size() > 0){
                    // If no entry matches, nothing is posted and the list stays where it is.
                    for (int i=0; i<contactList.size(); i++){
                        if (contactList.get(i).getFirstLetter() == null){
                            continue;
                        }
                        // The side-bar word is used as a regular expression that must match the
                        // whole first letter, so "A" matches only entries whose index letter is
                        // exactly "A". The scan stops at the first hit, which in the sorted list
                        // is the first entry for that letter.
                        if (contactList.get(i).getFirstLetter().matches(letterKay)){
                            Message message = Message.obtain();
                            message.what = 10;
                            // The scroll position is one past the list index; a first match at
                            // index 0 scrolls to position 1.
                            message.arg1 = i + 1;
                            sendMessage(message);
                            break;
                        }
                    }
                }
            }
        });
        computeLetterDateThread.start();

    }

    private void computeSearchKayDate(final String searchKay){
        // As with the letter search, nothing runs on an empty list or an empty query.
        if (contactList.size() == 0 || StringUtils.isEmpty(searchKay)){
            return;
        }
        if (computeSearchKayDateThread != null){
            computeSearchKayDateThread.interrupt();
        }
        computeSearchKayDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0; i<contactList.size(); i++){
                    SortdModel<UserInfoModel> userInfoModelSortdModel = contactList.get(i);
                    // Entries with an empty user name are skipped.
                    if (StringUtils.isEmpty(userInfoModelSortdModel.getT().getUserName())){
                        continue;
                    }
                    // A plain, case-sensitive substring test on the raw user name, not on its
                    // pinyin; the first entry in sorted order that contains the text wins and
                    // posts message 10, just as the letter search does.
                    if (userInfoModelSortdModel.getT().getUserName().contains(searchKay)){
                        Message message = Message.obtain();
                        message.what = 10;
                        message.arg1 = i + 1;
                        sendMessage(message);
                        break;
                    }
                }
            }
        });
        computeSearchKayDateThread.start();

    }

    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text starts no search, so clearing the box leaves the list where it is.
            String searchKay = queryEditText.getText().toString();
            if (StringUtils.isEmpty(searchKay)){
                return;
            }
            computeSearchKayDate(searchKay);
        }
    }

    private class MyOnSelectListener implements TlSideBar.OnSelectListener{

        @Override
        public void onSelect(String word) {
            // Shows the chosen letter in the centre hint while the finger is on the side bar, then
            // scrolls to the first entry for that letter.
            centerhint_tv.setVisibility(View.VISIBLE);
            centerhint_tv.setText(word);
            computeLetterDate(word);
        }

        @Override
        public void onMoveUp(String word) {
            // Lifting the finger hides the hint again.
            centerhint_tv.setVisibility(View.GONE);
            centerhint_tv.setText(word);
        }
    }

    /**
     * Tapping the group row opens my groups.
     */
    @Event({R.id.group_ll})
    private void goToGroup(View v) {
        startActivity(new Intent(getActivity(), GroupListActivity.class));
    }

    /**
     * The "+" icon opens the search for friends, families and groups.
     */
    @Override
    public void onMenuAction(int menuId) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_contact;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.content_ll;
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity is gone or finishing are dropped, since both
        // cases would touch views.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        switch (msg.what){
            case 10:
                // Puts the target row at the top of the visible area with no offset.
                layoutManager.scrollToPositionWithOffset(msg.arg1, 0);
                break;
            case 11:
                // Here the shared list is replaced, the adapter is told, and the loading state
                // ends.
                contactList.clear();
                contactList.addAll((List<SortdModel<UserInfoModel>>) msg.obj);
                contactAdapter.notifyDataSetChanged();
                hideLoadingLayout();
                break;
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // Only refresh_contact pushes reload the contacts; any other type is ignored.
        if (messageModel.getType() == MessageModel.refresh_contact) {
            refresh();
        }
    }
}
