/*
 * Lets the user edit the bank account details of an existing mortgage application. initData fills
 * the form from the MortgageModel passed in. submit applies the same four checks as the first
 * submission and, without an agreement dialog, posts to the same save/update endpoint. On success
 * the updated model goes back to the caller through setResult under the key mortgageModel, and the
 * screen closes. A server error keeps the screen open with a toast.
 */
package net.nordetec.wzj.ui.mortgage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbSpaceTextUtil;
import net.nordetec.wzj.utils.AbTitleViewUtils;
import net.nordetec.wzj.utils.AbToolAlert;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.AddSpaceTextWatcher;
import net.nordetec.wzj.utils.CheckCardUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MortgageUpdateInfoActivity extends BaseLoadingFragmentActivity 
{
	@ViewInject(R.id.et_bank_name)
	private EditText et_bank_name;
	
	@ViewInject(R.id.et_subbranch)
    private EditText et_subbranch;
	
	@ViewInject(R.id.et_bank_card)
    private EditText et_bank_card;
	
	private AddSpaceTextWatcher cardSpace;
	
	private String bankName;
    
    private String subbranch;
    
    private String bankCard;
    
    /**
     * Received from the caller. sendHttp reads its id, amount and nper, and the model is returned
     * with the new bank fields on success.
     */
    private MortgageModel mortgageModel;
    
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_idCard)
    private TextView tv_idCard;
    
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
		// The model must be present, because it seeds the name, the ID card and all three editable
		// fields. Submitting without edits resends the stored values.
		mortgageModel = (MortgageModel) getIntent().getSerializableExtra("mortgageModel");
		cardSpace = AbSpaceTextUtil.setBankCardSpace(et_bank_card);
		
		tv_name.setText(""+mortgageModel.getUserName());
		tv_idCard.setText(""+mortgageModel.getIdCard());
		et_bank_card.setText(""+mortgageModel.getBankNum());
		et_subbranch.setText(""+mortgageModel.getBankBranch());
		et_bank_name.setText(""+mortgageModel.getOpenBank());
		
		// Runs after the setText calls, so it acts on the pre-filled bank name.
		AbViewUtils.setSelection(et_bank_name);
	}

	@Override
	protected void release_BaseLoadingFragmentActivity()
	{
		
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.acitivity_mortgage_update_info;
	}

	/**
	 * 修改界面
	 */
	public static void startActivity(Context context,MortgageModel mortgageModel)
	{
		// The context must be an Activity, because the screen is started for a result with request
		// code 100. The caller's onActivityResult gets the updated model under mortgageModel when
		// the result is RESULT_OK.
		Intent intent = new Intent(context, MortgageUpdateInfoActivity.class);
		intent.putExtra("mortgageModel", mortgageModel);
		((Activity) context).startActivityForResult(intent, 100);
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
	
	@Override
	public void addActionbarMenus(){
		super.addActionbarMenus();
		AbTitleViewUtils.setServiceIcon(this, mActionbarBasic);
	}
	/**
	 * 服务中心
	 */
	@Override
	public void onMenuAction(int id)
	{
		super.onMenuAction(id);
		AbSercicePhoneUtil.toServiceCenter(mContext);
	}
	
	private void submit()
	{
		bankName = et_bank_name.getText().toString();
		subbranch = et_subbranch.getText().toString();
		bankCard = cardSpace.getTextNotSpace();
		
		// Same order as the first submission: the first empty or invalid field shows its toast and
		// stops. sendHttp runs only when all four pass.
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
		
		sendHttp();
	}
	
	private void sendHttp()
	{
		params.put("applicationId", ""+mortgageModel.getApplicationId());
		params.put("morgageAmount", ""+mortgageModel.getMorgageAmount());
		// nper comes from the stored model, not from an intent extra, so the installment count
		// cannot be changed on this screen.
		params.put("nper", ""+mortgageModel.getNper());
		params.put("bankNum", bankCard);
		params.put("openBank", bankName);
		params.put("bankBranch", subbranch);
		new HttpStringParams(Api.URL_SAVE_UPDATE_MORTGAGE_USER_BEAN, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>()
		{

			@Override
			public void onSuccess(BaseHttpBean t)
			{
				super.onSuccess(t);
				Logger.e("提交银行信息", t.toString());
				
				if(AbDataUtils.isSuccess(t))
				{
					// Only the three bank fields are updated locally, and status is left
					// unchanged.
					mortgageModel.setOpenBank(bankName);
					mortgageModel.setBankNum(bankCard);
					mortgageModel.setBankBranch(subbranch);
					Intent intent = new Intent();
					intent.putExtra("mortgageModel", mortgageModel);
					// Hands the updated model back to the caller that used request code 100 before
					// the screen closes.
					setResult(RESULT_OK, intent);
					finish();
				}else 
				{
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
