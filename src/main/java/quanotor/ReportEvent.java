/*
 * Declares five event type codes and a set of private fields, most of them strings. The class has
 * no constructor or methods of its own, so nothing in it sets the fields, and they start at null
 * or 0.
 */
package quanotor;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

@WorkerThread
@ProguardKeep.KeepClassMembers
public class ReportEvent {
    /**
     * TYPE_BUSINESS through TYPE_PAGE run from 4 to 7, while TYPE_EXIT stands apart from them.
     */
    public static final int TYPE_BUSINESS = 0x00000004;
    public static final int TYPE_CLICK = 0x00000005;
    public static final int TYPE_DISPLAY = 0x00000006;
    public static final int TYPE_PAGE = 0x00000007;
    public static final int TYPE_EXIT = 0x000002bd;

    private int typ;
    private String sessionKey;

    private String appId;

    private String bsi;

    @Nullable
    private String paid;

    @Nullable
    private String ctp;

    @Nullable
    private String bid;

    private String apv;

    private String dvc;

    private String osv;

    private String osp;

    private String ctm;

    private String appSource;

    private String apn;

    private String pin;

    private String sty;

    private String ptKey;

    private String jvr;

    private String ptm;

    @Nullable
    private String param_json;

    private String ex1;

    private String payParam;
}
