/*
 * Reports a token refresh result and forwards it to an optional caller completion. On failure, the
 * session is first cleared through HMR.onKickedOut, so the caller's onFailed already sees the
 * state as Closed.
 */
package com.syroren.im;

import com.syroren.im._internals.utility.RequestTracker;

final class RefreshTokenWithCompletion implements HMR.Completion {

    public long requestId;
    public HMR.Completion completion;

    @Override
    public void onSuccess() {
        RequestTracker.reportSuccess("HMRRefreshTokenWithCompletion", requestId);
        if (completion != null) {
            completion.onSuccess();
        }
    }

    @Override
    public void onFailed(Error error) {
        HMR.onKickedOut();
        RequestTracker.reportError("HMRRefreshTokenWithCompletion", requestId, error);
        if (completion != null) {
            completion.onFailed(error);
        }
    }
}
