/*
 * Base RxJava observer with no-op onNext and onComplete and a shared onError that turns failures
 * into toasts; subclasses provide onSubscribe.
 */
package zacx.bm.cn.zadriver.net;

import io.reactivex.Observer;

import zacx.bm.cn.zadriver.util.ToastUtils;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        String errorMsg = e.getMessage();
        if (errorMsg != null && !errorMsg.equals("")) {
            // A message containing a 4 or 5, such as "HTTP 404", gives a generic
            // server-unreachable toast; other messages are shown as they are.
            if (errorMsg.contains("5") || errorMsg.contains("4")) {
                ToastUtils.toastShort("无法访问服务器");
            } else {
                ToastUtils.toastShort(errorMsg);
            }
        } else {
            ToastUtils.toastShort("未知错误");
        }
    }

    @Override
    public void onComplete() {

    }
}
