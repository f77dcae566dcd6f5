/*
 * Callback contract for transfer progress, receiving progress events and persistable transfer
 * handles.
 */
package com.yy.yycloud.bs2.event;

import com.yy.yycloud.bs2.transfer.PersistableTransfer;

public interface ProgressListener {
    /**
     * Shared listener whose callbacks both do nothing, for callers needing no reporting.
     */
    ProgressListener NO_OP = new ProgressListener() {
        @Override
        public void progressChanged(ProgressEvent event) {}

        @Override
        public void onPersistableTransfer(PersistableTransfer persistableTransfer) {}
    };

    void progressChanged(ProgressEvent progressEvent);

    void onPersistableTransfer(PersistableTransfer persistableTransfer);
}
