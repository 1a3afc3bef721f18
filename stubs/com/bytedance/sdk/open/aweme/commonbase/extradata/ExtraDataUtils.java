// Stand-in for the Douyin open SDK (not served): the api name in the extra data sent with a request,
// read back from the extra data a host returns with its response.
package com.bytedance.sdk.open.aweme.commonbase.extradata;

import com.bytedance.sdk.open.tt.BaseModel;

import java.util.Map;

public class ExtraDataUtils {
    public static final String KEY_API_NAME = "api_name";

    public static void setApiName(Map<String, String> extraData, String apiName) {
        extraData.put(KEY_API_NAME, apiName);
    }

    public static void processResponse(BaseModel.Response response) {
        response.apiName = response.extraData.get(KEY_API_NAME);
    }
}
