/*
 * Downloads an APK from the given URL into the root of external storage while showing progress,
 * then opens it with the system package installer. init makes the dialog non-cancellable and
 * starts the download. An RxJava Observable reads the HTTP stream on the io scheduler and emits
 * the percentage as text, which the observer writes to the label on the main thread. The file
 * field is set by the background task and read in onComplete to build the install intent. Success
 * and error both call dismiss, which also finishes the host activity.
 */
package zacx.bm.cn.zadriver.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseDialog;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.util.ToastUtils;

/**
 * 下载新版本安装包
 */

public class DownLoadAppDialog extends BaseDialog {

    /**
     * Set by the download loop to 0–100; its value is read back to form each emitted percentage
     * string.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;

    private String url;
    private File file;
    /**
     * Serves as the dialog's context, the activity finished on dismiss, and the starter of the
     * installer intent.
     */
    private Activity act;

    public DownLoadAppDialog(Activity act, String url) {
        super(act);
        this.url = url;
        this.act = act;
    }

    @Override
    public BasePresent newP() {
        // No presenter is used here.
        return null;
    }

    @Override
    protected int layoutViewId() {
        return R.layout.dialog_download_app;
    }

    @Override
    protected void init() {
        // The back key can't close the dialog mid-download, so closing is left to the observer's
        // onComplete or onError.
        setCancelable(false);
        startDownload();
    }

    @Override
    public void dismiss() {
        // Finishing the activity here means both the success and the error path leave the screen
        // that opened the dialog.
        super.dismiss();
        if (act != null) {
            act.finish();
        }
    }

    private void startDownload() {
        //创建被观察者Observable
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // A timestamp name gives each download a new file; the exists check
                        // removes any earlier file with the same name before writing.
                        String fileName = System.currentTimeMillis() + ".apk";
                        File directory = Environment.getExternalStorageDirectory();
                        file = new File(directory, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            URL url_Server = new URL(url);// 新建一个URL对象
                            HttpURLConnection httpConnection = (HttpURLConnection) url_Server.openConnection();// 打开URL链接
                            // Only a 200 response is read; any other code disconnects and reports
                            // an error, which the observer turns into a toast.
                            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream inputStream = httpConnection.getInputStream();// 获得从url所表示的资源的字节输入流
                                // The content length is the denominator of the percentage below.
                                int len = httpConnection.getContentLength();// 获得该资源的字节长度（也就是文件大小）
                                FileOutputStream fos = new FileOutputStream(file); // 打开一个输出流
                                byte[] b = new byte[2048];// 缓冲区，如用2048的缓冲区，一次可以读取2048字节到buf里面 当读取到返回-1表示已读完
                                int j = 0;
                                // 记录已经写入file的byte
                                long bytes = 0;
                                while ((j = inputStream.read(b)) != -1) {
                                    fos.write(b, 0, j);// 读取到的内容循环写入到file所指向的文件中
                                    bytes += j;// 累加每次读取到的内容长度
                                    // With len 10000 and 2048 bytes read after the first chunk,
                                    // 2048 / 10000.0 * 100 = 20.48, cast to 20; when bytes reaches
                                    // len the bar shows 100. One value is emitted per chunk, so
                                    // the same percentage can repeat.
                                    progress.setProgress((int) ((bytes / (double) len) * 100));
                                    e.onNext(progress.getProgress() + "");
                                }
                                // The streams and connection are closed before onComplete, so the
                                // installer receives a fully written file.
                                fos.flush();// 清空缓存区
                                fos.close();
                                inputStream.close();// 关闭流
                                httpConnection.disconnect();// 关闭网络连接
                                e.onComplete();
                            } else {
                                httpConnection.disconnect();// 关闭网络连接
                                e.onError(new Exception());
                            }
                        } catch (Exception ex) {
                            e.onError(ex);
                        }
                    }
                }).subscribeOn(Schedulers.io())                                                                    //设置被观察者所在线程是io线程，必须在被观察者与观察者进行关联之前调用，否则耗时操作将出现在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Shows the value as text such as "20%".
                        tv_progress.setText(result + "%");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // dismiss also finishes the activity, so the toast is shown after leaving
                        // that screen.
                        dismiss();
                        ToastUtils.toastShort("连接错误！请稍后再试！");
                    }

                    @Override
                    public void onComplete() {
                        // The dialog closes first, then the installer is launched through act for
                        // the downloaded file.
                        dismiss();
                        Intent intent = getFileIntent(file);
                        act.startActivity(intent);
                    }
                });
    }


    /**
     * 加载所下载文件的路径
     *
     * @param file
     * @return
     */
    public Intent getFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(act, act.getApplicationInfo().processName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        return intent;
    }

}
