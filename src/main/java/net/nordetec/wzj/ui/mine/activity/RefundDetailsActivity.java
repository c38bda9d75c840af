/*
 * Shows the refund details of one order passed in through the intent as a serialized PublishModel
 * under the "publishModel" key. initData creates the view holders and a service-center menu icon,
 * reads that model, then calls loadData, which posts the order id to the refund-details request.
 * On success, setValue fills the screen from the first returned record together with the model.
 * The tv_2, tv_3 and tv_4 buttons act on the same model: tv_2 cancels or deletes the order
 * depending on its status, tv_3 opens a chat with the publisher after login, and tv_4 offers to
 * call the stored phone number. publishModel is read in initData before loadData runs, and
 * setValue and every click branch then read it.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.RefundDetailsModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.RefundDetailsParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.ui.mine.OrderDetailNumberHolder;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RefundDetailsActivity extends BaseLoadingFragmentActivity{
    
    /**
     * Receives the label text that AbSetLabel.setTitle derives from the order model in setValue.
     */
    @ViewInject(R.id.main_first_phone_tv)
    TextView main_first_phone_tv;
    
    @ViewInject(R.id.tv_status_desc)
    TextView tv_status_desc;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.tv_apply_no)
            TextView tv_apply_no;
    @ViewInject(R.id.tv_apply_time)
            TextView tv_apply_time;
    @ViewInject(R.id.tv_type_time)
            TextView tv_type_time;
    @ViewInject(R.id.tv_apply_method)
            TextView tv_apply_method;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    /**
     * Action button whose role follows the order status: setValue shows it for status "4" with the
     * cancel-refund text and for status "5" with its layout text, and onClickListener runs cancel
     * or delete for those same two statuses.
     */
    @ViewInject(R.id.tv_2)
            TextView tv_2;
    
    /**
     * Both holders bind views found in the window's decor view, so they share this activity's
     * layout; setValue shows one or the other depending on the model's uid type.
     */
    private MainItemHolder itemHolder;
    private OrderDetailNumberHolder orderNumberHolder;
    
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    /**
     * Fragment tag under which the call-confirmation dialog is shown.
     */
    public static final String TAG_CALL = "TAG_CALL";
    public static final String TAG_SERVICE = "TAG_SERVICE";
    private PublishModel publishModel;
    private BuildingChildItemAdapter childItemAdapter;
    
    /**
     * One xUtils click handler for the three bottom buttons, dispatched on the view id.
     */
    @Event(value={R.id.tv_2, R.id.tv_3, R.id.tv_4}, type=View.OnClickListener.class)
    private void onClickListener(View view){
        // Built only in the tv_2 branch, where it carries the order id to the cancel or delete
        // dialog.
        Map<String,String>params=null;
        switch (view.getId()){
            case R.id.tv_4:
                // The prompt asks whether to dial and puts the stored number on a new line; the
                // number is also passed on its own so the dialog has it to dial.
                CallPhoneDialog dialog=CallPhoneDialog.getInstance("是否拨打电话\n"+publishModel.getPhoneNum(),publishModel.getPhoneNum());
                dialog.show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.tv_3:
                // Chat needs a logged-in user: with no stored user info the login screen opens and
                // the chat is not started.
                if(Constant.getUserInfo()==null){
                    LoginActivity.startActivity(mContext,true);
                    return;
                }
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName());
                break;
            case R.id.tv_2:
                params=new HashMap<>();
                params.put("orderId", publishModel.getOrderId());
                // Status "4", which setValue shows as refund in progress, offers cancel; status
                // "5", shown as refund succeeded, offers delete against the delete-order URL; any
                // other status does nothing.
                if("4".equals(publishModel.getOrderStatus())){
                    AbOrderUtils.cancelDialog(mContext,true,publishModel,params);
                }else if("5".equals(publishModel.getOrderStatus())){
                    AbOrderUtils.deleteDialog(mContext,true,Api.URL_DELETE_ORDER,publishModel,params);
                }
                break;
        }
    }
    
    @Override
    protected void initData() {
        super.initData();
        setTitle("退款详情");
        setupFillStatusBar(view_status_bar);
        // The holders are created from the decor view before any data arrives; setValue fills them
        // later.
        itemHolder=new MainItemHolder(getWindow().getDecorView(), this);
        orderNumberHolder = new OrderDetailNumberHolder(getWindow().getDecorView(), this);
        // Adds a single icon to the action bar; tapping it reaches onMenuAction.
        ActionbarMenuImageView imageView=(ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_service));
        imageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(imageView);
        
        // Must be read before loadData, which sends this model's order id.
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        loadData();
    }
    
    /**
     * Every menu index opens the service center, since the icon added in initData is the only menu
     * item.
     */
    @Override
    public void onMenuAction(int menuIndex) {
        AbSercicePhoneUtil.toServiceCenter(mContext);
    }
    /**
     * Posts the order id through RefundDetailsParams, using the inherited params map and progress
     * title. A success response with a non-empty data list shows only its first record, and a null
     * or empty list leaves the screen unfilled. A failure response shows its description as a
     * toast.
     */
    private void loadData(){
        params.put("orderId", publishModel.getOrderId());
        new RefundDetailsParams(mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RefundDetailsModel>>(){
            
            @Override
            public void onSuccess(BaseHttpBean<RefundDetailsModel> r) {
                super.onSuccess(r);
                Logger.e("退款详情", r.toString());
                if(AbDataUtils.isSuccess(r)){
                    List<RefundDetailsModel.RefundDetailsInfo>refundDetailsInfos=r.getResult().data;
                    if(refundDetailsInfos !=null && !refundDetailsInfos.isEmpty()){
                        RefundDetailsActivity.this.setValue(refundDetailsInfos.get(0));
                    }
                }else{
                    ToastUtils.showToast(RefundDetailsActivity.this.mContext,r.getResultDesc());
                }
            }
            
            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
    /**
     * Combines the server record (create time, amount, pay channel, modify time) with the intent
     * model (order id, status, type, uid type).
     */
    private void setValue(RefundDetailsModel.RefundDetailsInfo info){
        // Uid types 1 and 2 hide the publisher card and show the order-number block bound to the
        // model. Every other uid type shows the card without time, medal, level or read count and
        // hides the order-number block.
        if(publishModel.getUidType()==2||publishModel.getUidType()==1){
            itemHolder.rl_bg.setVisibility(View.GONE);
            orderNumberHolder.ll_family.setVisibility(View.VISIBLE);
            orderNumberHolder.setValue(publishModel);
        }else{
            itemHolder.setShowTime(false);
            itemHolder.setValue(publishModel);
            itemHolder.iv_gold_medal.setVisibility(View.GONE);
            itemHolder.tv_lever.setVisibility(View.GONE);
            itemHolder.textViewReadNumber.setVisibility(View.GONE);
            orderNumberHolder.ll_family.setVisibility(View.GONE);
        }
        
        // Appending an empty string turns the id and time into text, whatever their types.
        tv_apply_no.setText(publishModel.getOrderId()+"");
        tv_apply_time.setText(info.createTime+"");
        tv_money.setText("¥"+info.money);
        // Any channel other than exactly "alipay", null included, gets the second payment label.
        if("alipay".equals(info.payChannel)){
            tv_apply_method.setText("支付宝支付");
        }else{
            tv_apply_method.setText("微信支付");
        }
        // Statuses other than "4" and "5" keep the layout's default status texts and button
        // visibility.
        switch (publishModel.getOrderStatus()){
            case "4":
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("取消退款");
                tv_status.setText("正在退款中");
                tv_status_desc.setText("已收到您的退款申请，预计需要3-5个工作日，请耐心等待");
                break;
            case "5":
                tv_2.setVisibility(View.VISIBLE);
                tv_status.setText("退款成功");
                // For a finished refund the description line shows the record's modify time
                // instead of a message.
                tv_status_desc.setText(info.modifyTime+"");
                break;
            default:
                break;
        }
        if (publishModel != null){
            AbSetLabel.setTitle(publishModel,main_first_phone_tv);
            // Orders of type 16 also list their building entries; for every other type the list
            // container is hidden.
            if (publishModel.getType() == 16){
                ll_build.setVisibility(View.VISIBLE);
                bindBuild(publishModel);
            }else{
                ll_build.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Each call builds a new adapter from the model's aptitude type list, converted to building
     * rows by AbBuildingDataUtil.
     */
    private void bindBuild(final PublishModel publishModel){
        //建筑列表
        item_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling and focus are turned off so the list scrolls with the surrounding page
        // and does not take focus when filled.
        item_recycleView.setNestedScrollingEnabled(false);
        item_recycleView.setFocusable(false);
        List<BuildingChildListInfo> buildingList = AbBuildingDataUtil.getBuildingList(publishModel.getAptitudeTypeList());
        childItemAdapter=new BuildingChildItemAdapter(mContext,R.layout.item_building_child_list,buildingList,publishModel);
        item_recycleView.setAdapter(childItemAdapter);
    }
    
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
        
    }
    
    @Override
    protected void release_BaseLoadingFragmentActivity() {
        
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details;
    }
    
    
    /**
     * Passes the model under the "publishModel" key that initData reads back with
     * getSerializableExtra.
     */
    public static void startActivity(Context c,PublishModel publishModel){
        IntentUtils.startActivity(c,RefundDetailsActivity.class,"publishModel",publishModel);
    }
}
