/*
 * Holds a numeric result code and a message; it declares no accessors.
 */
package quanotor;

/**
 * 结果信息
 */

@ProguardKeep.KeepMembers
public class ResultInfo {
    private int resultCode;
    private String resultMsg;
}
