package quanotor;

/**
 * The overloads differ only by parameter count. On the offline path AppKeyVerifier calls a() and
 * then the failure overload, without calling b().
 */
public interface RequestCallback {
	/** 请求后*/
	void a();
	/** 请求前*/
	void b();
	/** 请求成功*/
	void a(String result);
	/** 请求失败*/
	void a(String errorCode, String errorMsg);
}
