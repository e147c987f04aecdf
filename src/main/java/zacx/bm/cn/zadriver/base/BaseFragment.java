/*
 * Base fragment that inflates its layout once, binds views, builds an optional presenter from
 * newP() and then calls init. It tracks visibility across ViewPager hints, show/hide and
 * resume/stop with three shared flags, so initDataDelay runs once per view lifetime and onVisible
 * fires when the tracked state flips.
 */
package zacx.bm.cn.zadriver.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import zacx.bm.cn.zadriver.util.KeyBoardUtil;

public abstract class BaseFragment<T extends BasePresent> extends RxFragment implements IView {
	public boolean isVisiable;//标记是否可见,与{@link #setUserVisibleHint(boolean)}不同,它在{@link #onVisible(boolean)}改变
	protected ProgressDialog mProgressDialog;
	private T mPresent;
	protected View mRootView;
	protected Unbinder mUnbinder;
	/**标记fragment是否检索到有效控件,参考{@link #onViewCreated(View, Bundle)}*/
	private boolean isCreatedView;
	/** 标记fragment是否已经调用 {@link #onVisible(boolean)}*/
	private boolean mLastVisiableState;
	/** 标记fragment是否已经调用 {@link #initDataDelay()}*/
	private boolean isDataDelayed;

	/**
	 * Records the flag and forwards it to the presenter, if any.
	 */
	protected void onVisible(boolean isVisible) {
		isVisiable = isVisible;
		if (mPresent != null) mPresent.onVisible(isVisible);
	}

	/**
	 * viewpager每次进入这个fragment, 只调用一次
	 */
	protected void initDataDelay() {

	}

	public BaseFragment() {
	}

	protected abstract void init(final Bundle savedInstanceState);

	@LayoutRes
	protected abstract int layoutViewId();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated once and reused when the view is recreated; onDestroyView removes it from its
		// old parent so it can be returned again.
		if (mRootView == null) {
			mRootView = inflater.inflate(layoutViewId(), container, false);
		}
		mUnbinder = ButterKnife.bind(this, mRootView);
		return mRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		KeyBoardUtil.hideSoftInput(getActivity());
		mPresent = (T) newP();
		if (mPresent != null) {
			mPresent.atachView(this);
			mPresent.onCreate();
		}
		init(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isCreatedView = true;
		// Covers a fragment already visible before its view existed, such as a ViewPager page
		// whose hint arrived first.
		if (getUserVisibleHint() && !isHidden() && !isDataDelayed) {
			initDataDelay();
			isDataDelayed = true;
		}
	}

	protected T getP() {
		return mPresent;
	}

	/**
	 * viewpager中使用, 第一次显示android会执行这个方法, 初始化操作可以写在这里面, 但是它在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 * 之前执行, 若依赖一些控件执行,会报空指针,视情况而定是否依赖{@link #onViewCreated(View, Bundle)}方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Example in a ViewPager: a hint of true before the view exists does nothing, then
		// onViewCreated runs initDataDelay; a later hint of false finds mLastVisiableState true
		// and calls onVisible(false).
		if (isVisibleToUser && isCreatedView && !isHidden() && !isDataDelayed) {
			initDataDelay();
			isDataDelayed = true;
		}
		if (mLastVisiableState != isVisibleToUser && isDataDelayed && isCreatedView)
			onVisible(isVisibleToUser);
		mLastVisiableState = isVisibleToUser && isDataDelayed;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isCreatedView = false;
		// Resetting these makes a recreated view trigger initDataDelay again.
		isDataDelayed = false;
		KeyBoardUtil.hideSoftInput(getActivity());
		// Forestall Window leaked
		hideDialog();
		mProgressDialog = null;
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		if (mPresent != null) {
			mPresent.detachView();
		}
		// Android rejects adding a view that still has a parent, so the retained root is detached
		// here.
		if (mRootView != null)
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
	}

	@Override
	public void showDialog() {
		getProgressDialog();
		mProgressDialog.show();
	}

	@Override
	public void hideDialog() {
		if (mProgressDialog != null) mProgressDialog.dismiss();
	}


	/**这个方法，在viewpager的fragment中不会调用*/
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!isDataDelayed && !hidden) {
			initDataDelay();
			isDataDelayed = true;
		}
		// Equality means a flip: last visible and now hidden gives onVisible(false); last not
		// visible and now shown gives onVisible(true).
		if (mLastVisiableState == hidden) onVisible(!hidden);
		mLastVisiableState = !hidden;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports visible once if the fragment is shown and not already counted visible; onStop
		// reports the opposite.
		if (!mLastVisiableState && !isHidden() && getUserVisibleHint()) onVisible(true);
		mLastVisiableState = !isHidden() && getUserVisibleHint();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mLastVisiableState) onVisible(false);
		mLastVisiableState = false;
	}

	@Override
	public ProgressDialog getProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("正在加载,请稍后...");
		}
		return mProgressDialog;
	}

	/**
	 * Fragment has no key callback of its own; the default false leaves the key unhandled for
	 * whatever calls this.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
