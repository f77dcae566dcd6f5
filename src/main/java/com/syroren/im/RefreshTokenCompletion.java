/*
 * Reports a token refresh result to RequestTracker and forwards nothing. A failure is handled like
 * a kick-out: the session is cleared to Closed before the error is reported.
 */
package com.syroren.im;

import com.syroren.im._internals.utility.RequestTracker;

final class RefreshTokenCompletion implements HMR.Completion {

    public long requestId;

    @Override
    public void onSuccess() {
        RequestTracker.reportSuccess("HMRRefreshToken", requestId);
    }

    @Override
    public void onFailed(Error error) {
        HMR.onKickedOut();
        RequestTracker.reportError("HMRRefreshToken", requestId, error);
    }
}
