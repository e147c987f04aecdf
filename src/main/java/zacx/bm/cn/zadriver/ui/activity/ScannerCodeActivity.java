/*
 * Scanner screen built on CodeScanActivity that adds a title bar whose left icon closes the
 * screen. When a code is read, it cuts the text down and returns it as the "data" extra with
 * RESULT_OK before finishing.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.codescanner.codescan.CodeScanActivity;

import zacx.bm.cn.zadriver.R;

public class ScannerCodeActivity extends CodeScanActivity {

    private ImageView iv_back;
    TextView tv_header;
    TextView tv_title_right;
    private View view;
    private int FROM;

    @Override
    protected View addCustomView() {
        // The inflated bar is handed back to the scanner base class, which places it in its
        // screen.
        view = View.inflate(getApplicationContext(), R.layout.activity_scanner_code, null);
        iv_back = view.findViewById(R.id.iv_title_left);
        tv_header = view.findViewById(R.id.tv_header);
        tv_title_right = view.findViewById(R.id.tv_title_right);
        tv_header.setText("二维码");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }


    @Override
    protected void getCode(String result) {
        Log.i("dms", "扫码结果=" + result);
        if (result.contains("")) {
            // keep only the value after the first ':' of the first space-separated field
            String[] st = result.split(" ");
            // With no ':' in the field, indexOf gives -1, so the start is 0 and the whole first
            // field is kept; for example "id:42 x" gives "42".
            result = st[0].substring(st[0].indexOf(":") + 1, st[0].length());
            Log.i("dms", "截取后result=" + result);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("data", result);
        // The caller reads the result from the "data" extra once this activity finishes.
        setResult(RESULT_OK, mIntent);
        finish();
    }

}
