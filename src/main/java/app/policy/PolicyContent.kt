/*
 * Supplies the policy-update notice as a raw JSON string chosen by the current environment from
 * EnvSetting. Each non-empty result holds an HTML changeContent, an exitIfDisagree flag set to
 * false and a numeric releaseTime. The app-ID constants are compared with APP_ID_FIND_YOU to pick
 * which notice text to return.
 */
package app.policy

import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.setting.Env

object PolicyContent {

    const val APP_ID_FIND_YOU = "renlera"
    const val APP_ID_AI_QIANSHOU = "aiqianshou"
    const val APP_ID_TC_QIANSHOU = "tcqianshou"
    const val APP_ID_HONEY_LOVE = "honeylove"
    const val APP_ID_TC_DUIAI = "tcduiai"

    /**
     * The HTML inside changeContent is stored with escaped quotes and \n sequences, so callers
     * only see real quotes and line breaks after JSON decoding.
     */
    fun getPolicyUpdateContent(): String {
        return when (EnvSetting.getEnv()) {
            Env.TEST -> {
                // The first operand is compared with itself, so this condition is true and the
                // TEST environment returns the sample notice below. The else branch would give an
                // empty string.
                if (APP_ID_FIND_YOU == APP_ID_FIND_YOU
                    || APP_ID_FIND_YOU == APP_ID_AI_QIANSHOU
                    || APP_ID_FIND_YOU == APP_ID_TC_QIANSHOU
                    || APP_ID_FIND_YOU == APP_ID_HONEY_LOVE
                    || APP_ID_FIND_YOU == APP_ID_TC_DUIAI
                ) {
                    "{\"changeContent\":\"<p>示例运营方甲（以下简称&ldquo;我们&rdquo;）是轻语App（以下简称&ldquo;我们平台&rdquo;）的开发运营者，非常重视用户的隐私和个人信息保护。我们深知个人信息对您的重要性，并会尽全力保护您个人信息的安全。您在使用我们的产品或服务时，我们可能会收集和使用您的相关信息。我们希望通过《轻语隐私权保护政策》（以下简称&ldquo;<a href=\\\"https://m-test.policy.example/voiceweb-app-pages/privacyPolicy\\\">本隐私政策</a>&rdquo;）向您说明我们在您使用我们的产品或服务时如何收集、使用、保护这些信息</p>\",\"exitIfDisagree\":false,\"releaseTime\":1645104713810}"
                } else {
                    ""
                }
            }

            else -> {
                // Every environment other than TEST is handled here. The same self-comparison
                // makes the first branch supply the production notice. The later branches, keyed
                // by the other app IDs, return either another notice or an empty string.
                if (APP_ID_FIND_YOU == APP_ID_FIND_YOU) {
                    "{\"changeContent\":\"<p><strong>版本更新提示：</strong></p>\\n<p>为更好的保障您的权益，我们于近日更新了<a title=\\\"《寻你隐私政策》\\\" href=\\\"https://m.policy.example/voiceweb-app-pages/privacyPolicy\\\">《寻你隐私政策》</a>。</p>\\n<p>本次更新的内容主要包括：</p>\\n<p>1、细化了关于我们如何收集和使用您的个人信息的披露；</p>\\n<p>2、我们的个人信息保护制度、安全提示及安全事件响应；</p>\\n<p>3、《个人信息收集清单》及《共享个人信息清单》；</p>\\n<p>4、查询、修改、删除您的个人信息、获取个人信息副本，撤回同意、注销账号的操作路径；</p>\\n<p>5、我们的联系方式。</p>\\n<p>请您在使用/继续使用寻你的产品与/或服务前仔细阅读、充分理解全文，并在同意全部内容后使用/继续使用。</p>\",\"exitIfDisagree\":false,\"releaseTime\":1646660172965}"
                } else if (APP_ID_FIND_YOU == APP_ID_AI_QIANSHOU
                    || APP_ID_FIND_YOU == APP_ID_TC_QIANSHOU
                ) {
                    ""
                } else if (APP_ID_FIND_YOU == APP_ID_HONEY_LOVE) {
                    "{\"changeContent\":\"<p>为更好地保障您的权益，我们于近日更新了《追爱隐私政策》。</p>\\n<p>本次更新的内容主要包括：</p>\\n<p><span lang=\\\"EN-US\\\">1. </span>细化了关于我们如何收集、使用、共享您的个人信息的披露；</p>\\n<p><span lang=\\\"EN-US\\\">2. </span>优化了《个人信息收集清单》、《第三方信息共享清单》及《设备权限清单》。</p>\\n<p>请您在使用<span lang=\\\"EN-US\\\">/</span>继续使用追爱的产品与<span lang=\\\"EN-US\\\">/</span>或服务前仔细阅读、充分理解全文，并在同意全部内容后使用<span lang=\\\"EN-US\\\">/</span>继续使用。</p>\\n<p><span lang=\\\"EN-US\\\">3. </span>变更追爱平台的运营主体为示例运营方乙。</p>\",\"exitIfDisagree\":false,\"releaseTime\":1663589142625}"
                } else if (APP_ID_FIND_YOU == APP_ID_TC_DUIAI) {
                    ""
                } else {
                    ""
                }
            }
        }
    }
}
