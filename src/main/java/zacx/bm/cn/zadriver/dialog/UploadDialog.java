/*
 * Builds an update prompt showing a title, a message, a download button and an optional close
 * icon. The caller sets values on the Builder, then create inflates dialog_upload with
 * TipDialogTheme, fills the views and wires both clicks to an OnUpLoadDialogClick callback. Each
 * click runs the callback and then dismisses the dialog. A forced update hides the close icon, so
 * the download button is the only on-screen way out.
 */
package zacx.bm.cn.zadriver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zacx.bm.cn.zadriver.R;

public class UploadDialog extends Dialog {
    public UploadDialog(Context context) {
        super(context);
    }

    public UploadDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context mContext;
        private TextView tv_content;
        private TextView btn_download;
        private ImageView iv_del;
        /**
         * Must be set before a button is tapped, because both click handlers call it directly.
         */
        private OnUpLoadDialogClick onClickDownload;
        private TextView tv_upload_title;

        /**
         * Unset text defaults to empty, so the views show nothing rather than their layout text.
         */
        private String contentStr = "";
        private String titleStr = "";
        /**
         * When true, create hides the close icon.
         */
        private boolean isForce = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContent(String content) {
            this.contentStr = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleStr = title;
            return this;
        }

        public Builder setIsForce(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        public Builder setOnClickDownload(OnUpLoadDialogClick onClickDownload) {
            this.onClickDownload = onClickDownload;
            return this;
        }


        public UploadDialog create() {
            final UploadDialog dialog = new UploadDialog(mContext, R.style.TipDialogTheme);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Touches outside the dialog don't close it; it closes through its two views.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_upload, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv_content = layout.findViewById(R.id.tv_upload_context);
            tv_upload_title = layout.findViewById(R.id.tv_upload_title);
            iv_del = layout.findViewById(R.id.iv_del);
            btn_download = layout.findViewById(R.id.bt_upload);
            if (isForce) {
                iv_del.setVisibility(View.GONE);
            } else {
                iv_del.setVisibility(View.VISIBLE);
            }
            tv_content.setText(contentStr);
            tv_upload_title.setText(titleStr);
            // The close icon reports onCancelClick, and the download button below reports
            // onOkClick; each calls the callback before dismissing.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDownload.onCancelClick();
                    dialog.dismiss();
                }
            });
            btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDownload.onOkClick();
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }

    /**
     * Receives the dialog's two choices: download (onOkClick) or close (onCancelClick).
     */
    public interface OnUpLoadDialogClick{
        void onOkClick();
        void onCancelClick();
    }

}
