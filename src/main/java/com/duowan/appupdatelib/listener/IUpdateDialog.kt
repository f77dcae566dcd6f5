/*
 * UI contract with one method per update state: auto, manual and forced prompts, an in-progress
 * notice and a no-update notice. fileExistsPrompt covers a package file that is already present.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

interface IUpdateDialog {

    fun showAutoUpdateDialog(updateEntity: UpdateEntity, updateHelper: IUpdateHelper)

    fun showManualUpdateDialog(updateEntity: UpdateEntity, updateHelper: IUpdateHelper)

    fun showForceDialog(updateEntity: UpdateEntity, updateHelper: IUpdateHelper)

    fun showIsDownloading(updateHelper: IUpdateHelper)

    fun showNoUpdateDialog(updateHelper: IUpdateHelper)

    fun fileExistsPrompt(updateEntity: UpdateEntity, file: File, isForceUpdate: Boolean)

}
