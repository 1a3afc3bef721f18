package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

/**
 * Bound Service 调用器
 * <p>
 * 通过 Intent 绑定 Service，获取 IBinder 后转换为 AIDL 接口执行 RPC 调用。
 * 内部使用 CountDownLatch 同步等待 ServiceConnection 回调，
 * 禁止在主线程调用 {@link #execute()}，否则可能 ANR。
 */
public final class BoundServiceCaller<SERVICE, RESULT> {

    /**
     * The latch is created once per instance with a count of one. After the first release, every
     * later await returns at once, so each instance serves a single execute call.
     */
    public final Context context;
    public final Intent intent;
    public final CountDownLatch latch;
    public final ServiceConverter<SERVICE, RESULT> converter;

    public BoundServiceCaller(Context context, Intent intent,
                              ServiceConverter<SERVICE, RESULT> converter) {
        this.context = context;
        this.intent = intent;
        this.latch = new CountDownLatch(1);
        this.converter = converter;
    }

    /**
     * 执行绑定并调用服务（阻塞式）
     * <p>
     * 该方法内部阻塞等待 ServiceConnection 回调，禁止在主线程调用，否则可能 ANR。
     *
     * @return 调用结果，失败返回 null
     */
    public RESULT execute() {
        ServiceConnectionImpl connection = null;
        try {
            connection = new ServiceConnectionImpl(latch, converter);
            // BIND_AUTO_CREATE = 1
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return null;
            }
            // There is no timeout here. Only onServiceConnected, onServiceDisconnected or
            // onNullBinding releases this wait. The countDown before this return also makes the
            // service field written on the callback thread visible here.
            latch.await();
        } catch (Throwable e) {
            // 绑定或等待失败时解绑，并保留中断标志
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            unbind(connection);
            return null;
        }
        try {
            // The service is null when toService threw or returned null, and invoke then receives
            // null.
            return converter.invoke(connection.service);
        } catch (Throwable e) {
            return null;
        } finally {
            // This runs whether invoke returned or threw, so a successful bind is always unbound.
            unbind(connection);
        }
    }

    public final void unbind(ServiceConnectionImpl connection) {
        try {
            if (connection != null) {
                context.unbindService(connection);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * ServiceConnection 实现
     * <p>
     * 在 {@link #onServiceConnected} 中调用 {@link ServiceConverter#toService} 转换 binder，
     * 并释放 latch 通知主调线程。
     */
    public class ServiceConnectionImpl implements ServiceConnection {
        public final CountDownLatch latch;
        @Nullable
        public SERVICE service;
        public final ServiceConverter<SERVICE, RESULT> converter;

        public ServiceConnectionImpl(CountDownLatch latch, ServiceConverter<SERVICE, RESULT> converter) {
            this.latch = latch;
            this.converter = converter;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                service = converter.toService(binder);
            } catch (Throwable e) {
            } finally {
                try {
                    // This sits in finally so that a throwing toService still wakes the waiting
                    // thread.
                    latch.countDown();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Disconnect also releases the caller. Counting down a latch already at zero has
                // no effect.
                latch.countDown();
            } catch (Exception e) {
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
        }

        @Override
        public void onNullBinding(ComponentName name) {
            // The service gave no binder, so no connect callback follows; the caller is released
            // with a null service.
            latch.countDown();
        }

    }

    /**
     * 将 IBinder 转换为 AIDL 接口并执行调用的转换器
     *
     * @param <T>    AIDL 接口类型
     * @param <RESULT> 调用结果类型
     */
    public interface ServiceConverter<T, RESULT> {
        T toService(IBinder binder);
        RESULT invoke(T service) throws RemoteException;
    }
}
