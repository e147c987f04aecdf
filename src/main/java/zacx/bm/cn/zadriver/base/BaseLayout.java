/*
 * Builds a vertical LinearLayout that stacks an inflated title bar above a caller-supplied content
 * layout. The constructor calls setHeaderBar before adding the content, so the bar is the first
 * child and the content follows it. The public setters show, hide or fill the bar's text and image
 * slots. Each setter returns the view it changed, so callers can style it further or attach click
 * listeners.
 */
package zacx.bm.cn.zadriver.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zacx.bm.cn.zadriver.R;

public class BaseLayout extends LinearLayout {

    private View header_bar;
    private TextView tv_header;
    private TextView tv_title_left;
    private TextView tv_title_right;
    public ImageView iv_title_left;
    public ImageView iv_title_right;


    /**
     * The type argument is never read here. The content is inflated with a null root, so the
     * layout params on its XML root are dropped and replaced by MATCH_PARENT in both directions.
     */
    public BaseLayout(Context context, int layoutId, int type) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setHeaderBar(inflater);

        View contentView = inflater.inflate(layoutId, null);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, lp);

    }


    /**
     * Null or empty text leaves the header as it was instead of hiding it, unlike setLeftText and
     * setRightText.
     */
    public TextView setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_header.setVisibility(VISIBLE);
            tv_header.setText(title);

        }

        return tv_header;
    }


    /**
     * Null or empty text hides the left text view. The left image is not touched, so after
     * setLeftImage both can end up visible.
     */
    public TextView setLeftText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title_left.setVisibility(VISIBLE);
            tv_title_left.setText(title);

        } else {
            tv_title_left.setVisibility(GONE);
        }

        return tv_title_left;
    }

    public TextView setRightText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title_right.setVisibility(VISIBLE);
            tv_title_right.setText(title);

        } else {
            tv_title_right.setVisibility(GONE);
        }

        return tv_title_right;
    }


    /**
     * Showing the image hides the left text, so the image takes that slot in the bar.
     */
    public ImageView setLeftImage(int resId) {
        tv_title_left.setVisibility(GONE);
        iv_title_left.setVisibility(VISIBLE);
        iv_title_left.setImageResource(resId);

        return iv_title_left;
    }

    /**
     * Same as setLeftImage for the right slot. iv_title_right starts hidden, so this call is what
     * makes it appear.
     */
    public ImageView setRightImage(int resId) {
        tv_title_right.setVisibility(GONE);
        iv_title_right.setVisibility(VISIBLE);
        iv_title_right.setImageResource(resId);

        return iv_title_right;
    }


    /**
     * Inflating with this as parent but attachToRoot false lets the bar get LinearLayout params
     * from its XML, and addView then attaches it. Both text slots and the right image start
     * hidden; the header and left image keep their XML visibility.
     */
    protected void setHeaderBar(LayoutInflater inflater) {

        header_bar = inflater.inflate(R.layout.layout_title, this, false);
        tv_header = header_bar.findViewById(R.id.tv_header);
        tv_title_left = header_bar.findViewById(R.id.tv_title_left);
        tv_title_right = header_bar.findViewById(R.id.tv_title_right);
        iv_title_left = header_bar.findViewById(R.id.iv_title_left);
        iv_title_right = header_bar.findViewById(R.id.iv_title_right);
        tv_title_right.setVisibility(GONE);
        tv_title_left.setVisibility(GONE);
        iv_title_right.setVisibility(GONE);
        addView(header_bar);
    }
}
