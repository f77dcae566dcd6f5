package app.videochat

import androidx.fragment.app.FragmentActivity

import com.dorvarex.velsanor.revenue.api.videochat.IVideoChatUIService

import revenue.RevenueDialogHelper

import tv.athena.annotation.ServiceRegister

/**
 * Registered as the IVideoChatUIService implementation. The dialog and both callbacks are handed
 * straight to RevenueDialogHelper.
 */
@ServiceRegister(serviceInterface = IVideoChatUIService::class)
class VideoChatUiServiceImpl : IVideoChatUIService {
    override fun showRevenueFrozenDialog(
        activity: FragmentActivity,
        onConfirm: Runnable?,
        onCancel: Runnable?
    ) {
        RevenueDialogHelper.showFrozenDialog(activity, onConfirm, onCancel)
    }
}
