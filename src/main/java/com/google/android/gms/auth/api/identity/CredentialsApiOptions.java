package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Api;

/**
 * Options of the API whose clients auth_api.CredentialsServiceClientBuilder builds; it carries
 * none of its own.
 */
public final class CredentialsApiOptions implements Api.ApiOptions.Optional {
}
