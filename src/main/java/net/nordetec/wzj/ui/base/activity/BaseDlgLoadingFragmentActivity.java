/*
 * Keeps at most one loading dialog open in the activity chain. Each show replaces any open dialog,
 * and the dialog is closed after the subclass release hook runs.
 */
package net.nordetec.wzj.ui.base.activity;

import net.nordetec.wzj.dialog.DlgLoading;

public abstract class BaseDlgLoadingFragmentActivity extends BaseHandlerFragmentActivity {

	private DlgLoading mDlgLoading;

	public void showDlgLoading(){
		showDlgLoading("");
	}
	public void showDlgLoading(String content){
		
		showDlgLoading(content, false);
	}
	public void showDlgLoading(String content,boolean cancelable){
		// Closing first leaves mDlgLoading null, so the check below always passes and a fresh
		// dialog is built with the new text and cancelable flag.
		closeDlgLoading();
		if(mDlgLoading == null){
			mDlgLoading = new DlgLoading(mContext, content, cancelable);
			mDlgLoading.show();
		}
	}
	public void closeDlgLoading(){
		if(mDlgLoading != null){
			mDlgLoading.dismiss();
			mDlgLoading = null;
		}
	}
	
	protected void postRequest(){

	}
	
	@Override
	protected final void release_BaseHandlerFragmentActivity() {
		release_BaseDlgLoadingFragmentActivity();
		closeDlgLoading();
	}
	protected abstract void release_BaseDlgLoadingFragmentActivity();
}
