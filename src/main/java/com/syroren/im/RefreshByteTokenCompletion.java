/*
 * Reports a byte-token refresh result to RequestTracker under its own name, then forwards the
 * result to the wrapped completion, if one is set. Unlike the other refresh completions, a failure
 * does not clear the session. The caller must set requestId and completion before use.
 */
package com.syroren.im;

import com.syroren.im._internals.utility.RequestTracker;

final class RefreshByteTokenCompletion implements HMR.Completion {

    public long requestId;
    public HMR.Completion completion;

    @Override
    public void onSuccess() {
        RequestTracker.reportSuccess("HMRRefreshByteToken1", requestId);
        if (completion != null) {
            completion.onSuccess();
        }
    }

    @Override
    public void onFailed(Error error) {
        RequestTracker.reportError("HMRRefreshByteToken1", requestId, error);
        if (completion != null) {
            completion.onFailed(error);
        }
    }
}
