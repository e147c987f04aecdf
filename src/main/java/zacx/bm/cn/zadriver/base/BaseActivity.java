/*
 * Base activity that builds its content view, optionally wrapped in a BaseLayout header, binds
 * views, registers on the default EventBus and drives an optional presenter from newP() through
 * the lifecycle. onCreate does this setup before the subclass init runs, and onDestroy undoes it.
 * A lazily created ProgressDialog backs showDialog and hideDialog, and an ExitEvent on the bus
 * finishes the activity.
 */
package zacx.bm.cn.zadriver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.event.ExitEvent;

public abstract class BaseActivity<T extends BasePresent>
		extends RxAppCompatActivity
		implements IView, View.OnClickListener {

	/**
	 * True between onResume and onPause, so subclasses can tell whether the activity is in the
	 * foreground.
	 */
	protected boolean mIsFront = false;
	protected Context mContext;
	private T mPresent;
	private Unbinder mUnbinder;
	protected BaseLayout mBaseLayout;
	protected ProgressDialog mProgressDialog;

	@IntDef({LAYOUT_TYPE_NORMAL, LAYOUT_TYPE_HEADER})
	@Retention(RetentionPolicy.SOURCE)
	public @interface LayoutType {
	}

	/**
	 * 普通布局
	 */
	protected final static int LAYOUT_TYPE_NORMAL = 0;
	/**
	 * 含头部布局
	 */
	protected final static int LAYOUT_TYPE_HEADER = 1;

	public BaseActivity() {
		mContext = this;
	}

	protected abstract void init(Bundle savedInstanceState);

	@LayoutRes
	protected abstract int layoutViewId();

	/**
	 * 设置标题
	 *
	 * @param title 标题
	 */
	protected void setTitle(String title) {
		if (mBaseLayout != null) {
			mBaseLayout.setTitle(title);
		}
	}

	/**
	 * 设置左边图片 {@link #LAYOUT_TYPE_HEADER}
	 *
	 * @param resID 图片资源id
	 */
	protected ImageView setLeftImage(int resID) {
		// The header setters need LAYOUT_TYPE_HEADER: with the normal layout mBaseLayout stays
		// null and they throw, while setTitle just does nothing.
		if (mBaseLayout == null) throw new IllegalStateException("mBaseLayout can not be null");
		return mBaseLayout.setLeftImage(resID);
	}

	/**
	 * 设置右边图片 {@link #LAYOUT_TYPE_HEADER}
	 *
	 * @param resID 图片资源id
	 */
	protected ImageView setRightImage(int resID) {
		if (mBaseLayout == null) throw new IllegalStateException("mBaseLayout can not be null");
		return mBaseLayout.setRightImage(resID);
	}

	/**
	 * 设置左边的文字{@link #LAYOUT_TYPE_HEADER}
	 *
	 * @param value 文字
	 */
	protected TextView setLeftText(String value) {
		if (mBaseLayout == null) throw new IllegalStateException("mBaseLayout can not be null");
		return mBaseLayout.setLeftText(value);
	}

	/**
	 * 设置右边的文字{@link #LAYOUT_TYPE_HEADER}
	 *
	 * @param value 文字
	 */
	protected TextView setRightText(String value) {
		if (mBaseLayout == null) throw new IllegalStateException("mBaseLayout can not be null");
		return mBaseLayout.setRightText(value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The setup runs only while mContext, set in the constructor, still refers to this
		// activity.
		if (mContext == this) {
			super.onCreate(savedInstanceState);
			// setView must come before ButterKnife.bind so the bound views exist; the presenter is
			// attached and created before init so init can use getP(), which is null when newP()
			// returns null.
			setView();
			mUnbinder = ButterKnife.bind(this);
			EventBus.getDefault().register(this);
			mPresent = (T) newP();
			if (mPresent != null) {
				mPresent.atachView(this);
				mPresent.onCreate();
			}
			init(savedInstanceState);
		}
	}

	protected T getP() {
		return mPresent;
	}

	/** 布局设置类型 @Link {@value #LAYOUT_TYPE_NORMAL} or {@value #LAYOUT_TYPE_HEADER}  */
	@LayoutType
	protected int setLayoutType() {
		return LAYOUT_TYPE_NORMAL;
	}

	private void setView() {
		// Only LAYOUT_TYPE_NORMAL uses the layout directly, and a layoutViewId() of 0 then sets no
		// content view; LAYOUT_TYPE_HEADER and any other value wrap it in a BaseLayout whose left
		// title image sends clicks to onClick.
		switch (setLayoutType()) {
			case LAYOUT_TYPE_NORMAL:
				if (layoutViewId() != 0)
					setContentView(layoutViewId());
				break;
			case LAYOUT_TYPE_HEADER:
			default:
				mBaseLayout = new BaseLayout(this, layoutViewId(), setLayoutType());
				setContentView(mBaseLayout);
				break;
		}
		if (mBaseLayout != null) {
			mBaseLayout.iv_title_left.setOnClickListener(this);
		}
	}

	@ColorRes
	protected int statusBarColor(){
		return R.color.white;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_left:
				// Finishing happens only when the left image has a drawable, so a header without
				// an icon ignores the click.
				if (mBaseLayout.iv_title_left.getDrawable() != null) finish();
				break;
		}
	}

	/**
	 * 设置windown透明
	 */
	public void setWindowTranslucent(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// An alpha of exactly 1 clears the dim flag; any other value, such as 0.5, makes the
		// window translucent and dims what is behind it.
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mPresent != null) mPresent.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPresent != null) mPresent.onResume();
		this.mIsFront = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mIsFront = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mPresent != null) mPresent.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops bus events from reaching a destroyed activity; the progress dialog
		// is dismissed before its reference is dropped, then the presenter is told and released
		// and the views unbound.
		EventBus.getDefault().unregister(this);
		// Forestall Window leaked
		hideDialog();
		mProgressDialog = null;
		if (mPresent != null) {
			mPresent.onDestory();
			mPresent = null;
		}
		if (mUnbinder != null) mUnbinder.unbind();
	}

	@Override
	public void showDialog() {
		getProgressDialog();
		mProgressDialog.show();
	}

	@Override
	public void hideDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public ProgressDialog getProgressDialog() {
		// Created on first use and reused; setCancelable(false) means the user cannot close it, so
		// hideDialog must be called.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("正在加载,请稍后...");
		}
		return mProgressDialog;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exitApp(ExitEvent event) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the superclass still handles the event, but true is returned whatever
		// its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null) {
				for (Fragment fragment : fragments) {
				}
			}
			super.onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
