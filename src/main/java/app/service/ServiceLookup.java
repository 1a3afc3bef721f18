/*
 * Checks whether one package is installed and reads an ID string from a bound service, while
 * subclasses supply the service intent and the binder converter. isAvailable hands the context to
 * packageCheck, which asks PackageManager for the package's info. getId builds a
 * BoundServiceCaller from buildIntent and createConverter, runs it, and wraps any non-empty string
 * in an IdProvider.Result. getId blocks until the service callback arrives, so it must not run on
 * the main thread.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.identity.IdProvider;
import app.util.LazyValue;

/**
 * Service 查找实现模板
 * <p>
 * 通过子类指定的 Service Intent 查询服务信息，
 * 并通过 packageName 检查三方应用是否安装。
 */
public abstract class ServiceLookup<SERVICE> implements IdProvider {

    public final String packageName;

    /** 包安装状态检查 */
    public final LazyValue<Boolean> packageCheck =
            new LazyValue<Boolean>() {
                @Override
                public Boolean create(Object[] objs) {
                    // The first argument must be a Context, and isAvailable passes exactly that.
                    Context context = (Context) objs[0];
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        // A missing package makes getPackageInfo throw, and the catch turns that
                        // into false.
                        packageInfo = pm.getPackageInfo(ServiceLookup.this.packageName, PackageManager.GET_META_DATA);
                    } catch (Throwable e) {
                        return false;
                    }
                    return packageInfo != null;
                }
            };

    public ServiceLookup(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 检查三方应用是否安装
     */
    @Override
    public boolean isAvailable(Context context) {
        // A null context returns false here, so create never gets a null context through this
        // path.
        if (context == null) return false;
        return packageCheck.get(context);
    }

    /**
     * 通过 Bound Service 查询服务信息
     */
    @Override
    public IdProvider.Result getId(Context context) {
        Intent intent = buildIntent(context);
        BoundServiceCaller.ServiceConverter<SERVICE, String> converter = createConverter();
        BoundServiceCaller<SERVICE, String> caller = new BoundServiceCaller<>(context, intent, converter);
        // Null here covers a failed bind, a failed binder conversion and a failed RPC.
        String result = caller.execute();
        // isEmpty treats both null and "" as no ID, so callers get null rather than a Result with
        // an empty id.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        IdProvider.Result res = new IdProvider.Result();
        res.id = result;
        return res;
    }

    /**
     * 构建 Service Intent（子类实现）
     */
    public abstract Intent buildIntent(Context context);

    /**
     * 创建 Service 转换器（子类实现）
     */
    public abstract BoundServiceCaller.ServiceConverter<SERVICE, String> createConverter();
}
