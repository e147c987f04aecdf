/*
 * Base dialog whose content, size, position, dim and animation come from overridable hooks, with
 * an optional presenter from newP() and a loading ProgressDialog. onCreate sets and binds the
 * layout, adjusts the window attributes, attaches the presenter and then calls the subclass init;
 * dismiss detaches the presenter and drops the progress dialog.
 */
package zacx.bm.cn.zadriver.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.util.DensityUtil;

public abstract class BaseDialog<T extends BasePresent> extends Dialog
		implements IView {

	private T mPresent;
	protected ProgressDialog mProgressDialog;
	protected OnDialogListener listener;

	public BaseDialog(Context context) {
		this(context, R.style.dialog);
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected abstract void init();

	@LayoutRes
	protected abstract int layoutViewId();

	protected int getWidth() {
		// 85% of screen width, truncated by the cast: a 1080-pixel screen gives 918.
		return (int) (DensityUtil.getScreenWidth() * 0.85);
	}

	protected int getHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * 0 keeps the theme's window animation, since onCreate applies only a non-zero style.
	 */
	protected int getWindowAnimations() {
		return 0;
	}

	protected int getGravity() {
		return Gravity.CENTER;
	}

	protected float getAlpha() {
		return 0.7f;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutViewId());
		ButterKnife.bind(this);
		// The progress dialog is created only here, so showDialog does nothing and
		// getProgressDialog returns null before onCreate or after dismiss.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getContext());
			mProgressDialog.setMessage("正在加载,请稍后...");
		}
		Window w = getWindow();
		WindowManager.LayoutParams params = w.getAttributes();
		if (getWindowAnimations() != 0) {
			w.setWindowAnimations(getWindowAnimations());
		}
		params.width = getWidth();  //设置宽度
		params.height = getHeight(); //设置做高度
		params.gravity = getGravity(); //设置显示在的位置
		params.dimAmount = getAlpha();//设置屏幕透明度
		mPresent = (T) newP();
		if (mPresent != null) mPresent.atachView(this);
		init();
	}

	@Override
	public void dismiss() {
		if (mPresent != null) {
			mPresent.detachView();
		}
		hideDialog();
		mProgressDialog = null;
		super.dismiss();
	}

	protected T getP() {
		return mPresent;
	}

	public void setOnDialogListener(OnDialogListener OnDialogListener) {
		this.listener = OnDialogListener;
	}

	@Override
	public void showDialog() {
		if (mProgressDialog != null) mProgressDialog.show();
	}

	@Override
	public void hideDialog() {
		if (mProgressDialog != null) mProgressDialog.dismiss();
	}

	@Override
	public ProgressDialog getProgressDialog() {
		return mProgressDialog;
	}

	/**
	 * Callback for the subclass to report a confirm with its result object, or a cancel.
	 */
	public interface OnDialogListener {
		/**
		 * 确定
		 *
		 * @param info
		 */
		void onDetermine(Object info);

		/**
		 * 取消
		 */
		void onCancel();
	}
}
