package quanotor;

import java.io.Serializable;

/**
 * 响应数据基类
 */
public class DataPayload implements Serializable {
}
