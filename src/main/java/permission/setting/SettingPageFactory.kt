package permission.setting

import android.os.Build
import androidx.fragment.app.Fragment
import tv.athena.util.permissions.setting.ISettingPage

/**
 * @description 权限设置页面工厂类
 *
 */
internal object SettingPageFactory {
    fun create(fragment: Fragment): ISettingPage {
        // M and newer get the overlay page; older versions get the legacy page.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OverlaySettingPage(fragment)
        } else {
            LegacySettingPage(fragment)
        }
    }
}
