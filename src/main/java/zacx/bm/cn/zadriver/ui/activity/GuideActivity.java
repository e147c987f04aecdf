/*
 * Shows the launch image for about a second, then a two-page image pager; tapping the second page
 * records that the app is no longer a new install and closes the screen. A Handler message with
 * what == 1, sent with a 1000 ms delay from init, swaps the launch image for the pager, and
 * onDestroy clears pending messages so the swap cannot run after the activity is gone. Back is
 * consumed and turned into an ExitEvent on the default EventBus rather than finishing this
 * activity directly.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.adapter.GuidePagerAdapter;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.event.ExitEvent;
import zacx.bm.cn.zadriver.util.ImageUtils;
import zacx.bm.cn.zadriver.util.cache.SPF;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.iv_launch)
    ImageView iv_launch;
    @BindView(R.id.guide_view_pager)
    ViewPager viwePager;
    private ArrayList<View> list_data;
    private ImageView image_1, image_2, image_3;


    /**
     * Only what == 1 is acted on; any other message is passed to the superclass and otherwise
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    iv_launch.setVisibility(View.GONE);
                    viwePager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected int layoutViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImageUtils.loadImage(this, "file:///android_asset/icon_launch.png", iv_launch);
        list_data = new ArrayList<>();
        // One params object is shared by both pages; each image fills its page and FIT_XY
        // stretches it to that size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        image_1 = new ImageView(getApplicationContext());
        image_1.setLayoutParams(lp);
        image_1.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadImage(this, "file:///android_asset/guide_one.png", image_1);
        image_2 = new ImageView(getApplicationContext());
        image_2.setLayoutParams(lp);
        image_2.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadImage(this, "file:///android_asset/guide_two.png", image_2);
        // Only the second page listens for clicks, so the guide ends only when the user reaches
        // and taps it.
        image_2.setOnClickListener(this);
        list_data.add(image_1);
        list_data.add(image_2);

        viwePager.setAdapter(new GuidePagerAdapter(list_data));
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        SPF.setNewInstall(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Null removes every pending message and callback, so the delayed swap cannot touch
            // views after destruction; the field is then nulled, and the null check makes a second
            // call do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public BasePresent newP() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps back from finishing this activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ExitEvent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
