/*
 * Holds payment request fields set through individual setters; the class declares no getters.
 */
package quanotor;

/**
 * 支付请求参数
 */
@ProguardKeep.KeepMembers
public class PaymentParams {
    /**
     * Every string field starts as null and external starts as false, so any setter that is not
     * called leaves its field at that default.
     */
    private String extraInfo;
    private String signData;
    private String merchant;
    private String webUrl;
    private String orderId;
    private String thirdAppKey;
    private String openType;

    private boolean external;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setThirdAppKey(String thirdAppKey) {
        this.thirdAppKey = thirdAppKey;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }
}
