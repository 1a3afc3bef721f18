package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Api;

/**
 * Options of the API whose clients auth_api.S8SS8sss_2 builds; it carries none of its own.
 */
public final class sS8S_2 implements Api.ApiOptions.Optional {
}
