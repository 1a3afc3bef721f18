/*
 * Plain holder for payment request strings on top of BaseParam. Each getter returns its field as
 * last set, or null until then. Setters store the given reference with no checks, so no validation
 * of these values happens here.
 */
package quanotor;

public class PayParams extends BaseParam {
	private String bizType;

	private String merchantNo;//商户号

	private String extraInfo;//拓展字段

	private String sign;//签名

	private String appKey;//APPKEY

	private String orderId;//订单号

	private String bizParam;//业务参数

	public String getAppKey() {
		return appKey;
	}

	public String getBizParam() {
		return bizParam;
	}

	public String getBizType() {
		return bizType;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSign() {
		return sign;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setBizParam(String bizParam) {
		this.bizParam = bizParam;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
