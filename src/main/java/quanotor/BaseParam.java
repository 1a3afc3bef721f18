package quanotor;

import java.io.Serializable;

/**
 * 请求参数基类
 */
public class BaseParam implements Serializable {
}
