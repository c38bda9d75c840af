/*
 * Gives each fragment its own Handler, created as a MyHandler over this fragment in initConfig,
 * and routes every send, post and remove call through HandlerUtils with that handler. The
 * undelayed variants pass a delay of 0. releaseRes is final, so the cleanup order is fixed:
 * pending messages and callbacks are dropped and the handler is nulled before the subclass hook
 * runs.
 */
package net.nordetec.wzj.ui.base.fragment;

import android.os.Handler;
import android.os.Message;

import net.nordetec.wzj.utils.HandlerUtils;
import net.nordetec.wzj.utils.MyHandler;

/***
 * 可处理消息的fragment
 */

public abstract class BaseHandlerFragment extends BaseListenerFragment {
	private Handler mHandler;

	@Override
	protected void initConfig() {
		super.initConfig();
		// Created during onCreate, so any call made before onCreate passes a null handler to
		// HandlerUtils.
		mHandler = new MyHandler(this);
	}

	protected void handleMessage(Message msg) {
	}

	public final void sendEmptyMessage(int what) {
		sendEmptyMessageDelayed(what, 0);
	}

	public final void sendEmptyMessageDelayed(int what, long delayMillis) {
		HandlerUtils.sendEmptyMessageDelayed(mHandler, what, delayMillis);
	}

	public final void sendMessage(Message msg) {
		sendMessageDelayed(msg, 0);
	}

	public final Message obtainMessage(int what, int arg1, int arg2) {
		return HandlerUtils.obtainMessage(what, arg1, arg2);
	}

	public final void sendMessageDelayed(Message msg, long delayMillis) {
		HandlerUtils.sendMessageDelayed(mHandler, msg, delayMillis);
	}

	public final void post(Runnable r) {
		postDelayed(r, 0);
	}

	public final void postDelayed(Runnable r, long delayMillis) {
		HandlerUtils.postDelayed(mHandler, r, delayMillis);
	}

	public final void removeMessages(int what) {
		HandlerUtils.removeMessages(mHandler, what);
	}

	public final void removeCallbacks(Runnable r) {
		HandlerUtils.removeCallbacks(mHandler, r);
	}

	private final void removeCallbacksAndMessages() {
		HandlerUtils.removeCallbacksAndMessages(mHandler);
		mHandler = null;
	}

	/**
	 * Returns null once releaseRes has run.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	protected final void releaseRes() {
		removeCallbacksAndMessages();
		releaseHandlerFragment();
	}

	/**
	 * 资源释放
	 */
	protected abstract void releaseHandlerFragment();
}
