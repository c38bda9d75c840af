/*
 * Collects the bank account details for a mortgage application, then sends them to the server once
 * the user accepts the loan rules. initData reads the MortgageModel and installment count from the
 * launching intent and shows the applicant's name and ID card. The next button runs submit, which
 * validates the inputs and opens the agreement dialog. Accepting the dialog calls sendHttp. On
 * success, sendHttp pushes a message, updates the model and opens the success screen.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.AgreementDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSpaceTextUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.AbToolAlert;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AddSpaceTextWatcher;
import net.nordetec.wzj.utils.CheckCardUtil;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageSubmitInfoActivity extends BaseLoadingFragmentActivity
{
	@ViewInject(R.id.et_bank_name)
	private EditText et_bank_name;
	
    @ViewInject(R.id.et_subbranch)
    private EditText et_subbranch;
    
    @ViewInject(R.id.et_bank_card)
    private EditText et_bank_card;
    
    /**
     * Attached to et_bank_card in initData, and submit reads the card number through it with
     * getTextNotSpace, so initData must run before submit.
     */
    private AddSpaceTextWatcher cardSpace;
    
    /**
     * bankName, subbranch and bankCard are captured in submit and read later by sendHttp and its
     * success callback. The values sent are therefore the ones that were validated, even if the
     * fields change while the dialog is open.
     */
    private String bankName;
    
    private String subbranch;
    
    private String bankCard;
    
    private MortgageModel mortgageModel;
    
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    
    @ViewInject(R.id.tv_idCard)
    private TextView tv_idCard;
    
    /**
     * Installment count from the intent extra loanNumber, defaulting to 0 when absent. It is sent
     * as nper and copied into the model on success.
     */
    private int loanNumber;
    
    @ViewInject(R.id.loadingLL)
    private View loadingLL;
    
    @ViewInject(2131298354)
    private View view_status_bar;

	@Override
	protected void initViews_BaseLoadingFragmentActivity()
	{
		
	}
	
	@Override
	protected void initData()
	{
		super.initData();
		setTitle("号码抵押");
		setupFillStatusBar(view_status_bar);
		AbViewUtils.controlKeyboardLayout(loadingLL, this);
		// The model must be supplied by startActivity, because the name and ID card lines below
		// dereference it.
		mortgageModel = (MortgageModel) getIntent().getSerializableExtra("mortgageModel");
		loanNumber = getIntent().getIntExtra("loanNumber", 0);
		cardSpace = AbSpaceTextUtil.setBankCardSpace(et_bank_card);
        
		tv_name.setText(""+mortgageModel.getUserName());
		tv_idCard.setText(""+mortgageModel.getIdCard());

	}
	
	/**
	 * Stores the model and the installment count under the keys that initData reads back; nper
	 * arrives there as loanNumber.
	 */
	public static void startActivity(Context context,int nper ,MortgageModel mortgageModel)
	{
		Intent intent = new Intent(context, MortgageSubmitInfoActivity.class);
		intent.putExtra("mortgageModel", mortgageModel);
		intent.putExtra("loanNumber", nper);
		context.startActivity(intent);
	}
	
	@Override
	public void addActionbarMenus(){
		super.addActionbarMenus();
		AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
	}
	
	@Override
	public void onMenuAction(int id)
	{
		super.onMenuAction(id);
		// The menu id is not checked, so any menu action leads to the service center.
		AbSercicePhoneUtil.toServiceCenter(mContext);
	}
	
	@Override
	protected void release_BaseLoadingFragmentActivity()
	{
		
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.acitivity_mortgage_submit_info;
	}

	@Event({R.id.tv_back,R.id.bt_next,R.id.ll_bottom})
    private void onClickListener(View view) 
	{
		switch(view.getId())
		{
			case R.id.ll_bottom:
				AbSercicePhoneUtil.toServiceCenter(mContext);
				break;
			case R.id.tv_back:
				finish();
				break;
			case R.id.bt_next:
				submit();
				break;
		}
	}
	
	private void submit()
	{
		bankName = et_bank_name.getText().toString();
		subbranch = et_subbranch.getText().toString();
		bankCard = cardSpace.getTextNotSpace();
		
		// Checks run in field order and stop at the first failure with a toast, so the agreement
		// opens only when all four pass. For example, a filled bank name with an empty branch
		// shows the branch prompt and never reaches the card check.
		if (StringUtils.isEmpty(bankName)) 
		{
			AbToolAlert.showToast(mContext, "请输入开户银行");
			return;
		}
		else if (StringUtils.isEmpty(subbranch)) 
		{
			AbToolAlert.showToast(mContext, "请输入开户支行");
			return;
		}
		else if (StringUtils.isEmpty(bankCard)) 
		{
			AbToolAlert.showToast(mContext, "请输入银行卡号");
			return;
		}
		else if (!CheckCardUtil.checkBankCard(bankCard))
		{
			ToastUtils.showToast(mContext, "银行卡号格式不正确！");
			return;
		}
		
		showAgreement();
	}
	
	/**
	 * 弹出协议
	 */
	private void showAgreement()
	{
		// The rule text comes from the stored setting mortgageRule. Accepting submits the form;
		// declining sends nothing and leaves the form as it is.
		AgreementDialog instance = AgreementDialog.getInstance("借款规则", FileUtils.getSetting("mortgageRule"));
		instance.setHandler(new AgreementDialog.AgreementHandler()
		{
			
			@Override
			public void reach()
			{
				sendHttp();
			}
			
			@Override
			public void decline()
			{
				
			}
		});
		instance.show(getSupportFragmentManager(), "1");
	}
	
	private void sendHttp()
	{
		// params is inherited from the base activity. Numbers are turned into text by string
		// concatenation, so an amount of 5000 is sent as "5000".
		params.put("applicationId", ""+mortgageModel.getApplicationId());
		params.put("morgageAmount", ""+mortgageModel.getMorgageAmount());
		params.put("bankNum", bankCard);
		params.put("openBank", bankName);
		params.put("bankBranch", subbranch);
		params.put("nper", ""+loanNumber);
		new HttpStringParams(Api.URL_SAVE_UPDATE_MORTGAGE_USER_BEAN, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>()
		{

			@Override
			public void onSuccess(BaseHttpBean t)
			{
				super.onSuccess(t);
				Logger.e("提交银行信息", t.toString());
				
				// On success, a message of type cancel_order_mine_fragment is pushed and the model
				// is marked status "6" with the entered bank data. The success screen's
				// startActivity then finishes the context it is given.
				if(AbDataUtils.isSuccess(t))
				{
					
					MessageModel messageModel = new MessageModel();
					messageModel.setType(MessageModel.cancel_order_mine_fragment);
					PushUtils.PushMessage(messageModel);
					
					mortgageModel.setStatus("6");
					mortgageModel.setOpenBank(bankName);
					mortgageModel.setBankNum(bankCard);
					mortgageModel.setNper(loanNumber);
					mortgageModel.setBankBranch(subbranch);
					MortgageSubmitSuccessActivity.startActivity(mContext, mortgageModel);
				}else 
				{
					// On a server-side failure the form stays open and shows the returned result
					// description.
					ToastUtils.showToast(mContext, t.getResultDesc());
				}
			}

			@Override
			public void onFail()
			{
				super.onFail();
			}
			
		}).post();
	}
}
