/*
 * Builds a fixed catalogue of chat emoji and turns matching text into image spans. Each face pairs
 * a drawable resource with a "/{" code and a bracketed Chinese name. All of it lives in
 * companion-level static state: initMaps fills SMILE_CN_NAME_MAP first, then appends faces to the
 * list, then walks the list to give each face its name and index it in the two lookup maps.
 * addEmojiSpans only reads that state, so initMaps must run first; otherwise every lookup misses
 * and the Spannable comes back unchanged. The getters hand out the live collections, so a caller
 * that edits them changes what every later lookup sees.
 */
package com.norvino.voicegroup.chat.ui.view.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ImageSpan
import com.norvino.voicegroup.R
import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 *  SmileFace is an emoji with its drawable, its code and its Chinese name.
 *
 *  apply [initMaps] to initialize the maps.
 *
 */
class SmileFace(
    var drawable: Int,
    var code: String,
    var desc: String?
) : Serializable {

    /**
     * Copied from drawable once, at construction. addEmojiSpans reads only this field, so
     * assigning drawable later does not change the image drawn for the face.
     */
    var drawableId = drawable

    /**
     * Returns the bracketed name stored for this face's code in SMILE_CN_NAME_MAP, e.g. "[大笑]" for
     * "/{1f604". It returns null when the code has no entry or initMaps has not run yet. The
     * shared map is read on every call, so the result follows later edits to that map.
     */
    fun getTextCode(): String? {
        return SMILE_CN_NAME_MAP[code]
    }

    /**
     * Holds the catalogue as static state shared by every SmileFace instance, so none of it
     * travels with a serialized SmileFace.
     */
    companion object {
        /**
         * Guard for initMaps. It is set before any map is filled, so a second call returns at once
         * and the face list is not appended to twice.
         */
        private var init: Boolean = false

        /**
         * Filled in initMaps with each face keyed by the value its getTextCode() returns. The
         * first pass of addEmojiSpans looks its matches up here.
         */
        private var SMILE_FACE_MAP = HashMap<String, SmileFace>()

        /**
         * Filled in initMaps with each face keyed by its desc. The bracket pass of addEmojiSpans
         * looks its matches up here.
         */
        private var SMILE_FACE_CN_MAP = HashMap<String, SmileFace>()

        /**
         * Code-to-name table, e.g. "/{1f600" → "[哈哈笑]". It must be filled before the face loop in
         * initMaps, which reads it for every face.
         */
        private var SMILE_CN_NAME_MAP = HashMap<String, String>()

        /**
         * Faces in the order initMaps adds them. getFaceList returns this live list, and
         * getFaceListCopy returns a separate list holding the same SmileFace objects.
         */
        private var list = ArrayList<SmileFace>()

        /**
         * Compiled from the same expression as SMILE_REG. If either one changes, the other must be
         * kept equal by hand.
         */
        private var SMILE_PATTERN: Pattern = Pattern.compile("(\\/\\{([^\\/\\{\\d]{2,3}|8{2}))")

        /**
         * Compiled from the same expression as SMILE_CN_REG. The lazy .*? stops at the first
         * closing bracket, so "[大笑][火]" yields two matches. By contrast, "[a[大笑]" is a single
         * match running from the first "[" to the "]", so its inner name gets no span of its own.
         */
        private var SMILE_CN_PATTERN: Pattern = Pattern.compile("(\\[.*?\\])")

        // matches "/{" followed by two or three characters that are not digits, "/" or "{", or "/{88"
        const val SMILE_REG = "(\\/\\{([^\\/\\{\\d]{2,3}|8{2}))"

        // matches a name in brackets, eg: [哈哈笑], see the smileCnNameMap
        const val SMILE_CN_REG = "(\\[.*?\\])"

        fun getSmilePattern(): Pattern {
            return SMILE_PATTERN
        }

        /**
         * Returns the live list, not a copy. Faces added here before initMaps runs are also given
         * names and indexed by its loop, because that loop walks the whole list.
         */
        fun getFaceList(): MutableList<SmileFace> {
            return list
        }

        /**
         * Live map. Editing it changes later getTextCode results but not the two lookup maps,
         * which initMaps fills only once.
         */
        fun getSmileCnNameMap(): MutableMap<String, String> {
            return SMILE_CN_NAME_MAP
        }

        /**
         * Shallow copy: reordering or removing items in it leaves the shared list alone, but the
         * SmileFace objects inside are the same ones the maps hold.
         */
        fun getFaceListCopy() = ArrayList(getFaceList())

        fun getSmileCnPattern(): Pattern {
            return SMILE_CN_PATTERN
        }

        fun getSmileFaceCnMap(): MutableMap<String, SmileFace> {
            return SMILE_FACE_CN_MAP
        }

        /**
         * Live map. Its keys are the getTextCode() values captured when initMaps ran, not values
         * recomputed on each lookup.
         */
        fun getSmileFaceMap(): MutableMap<String, SmileFace> {
            return SMILE_FACE_MAP
        }

        /**
         * initialize the maps
         */
        fun initMaps() {
            // Returns on every call after the first, even if the maps or list were cleared through
            // the getters since then, so cleared collections stay empty.
            if (init) {
                return
            }
            // The flag is never reset, so the catalogue is filled at most once while the class
            // stays loaded.
            init = true
            // SMILE_CN_NAME_MAP
            getSmileCnNameMap()["/{1f600"] = "[哈哈笑]"
            // Each put replaces any earlier value for the same key, so a repeated code would keep
            // only its last name.
            getSmileCnNameMap()["/{1f604"] = "[大笑]"
            getSmileCnNameMap()["/{1f601"] = "[憨笑]"
            getSmileCnNameMap()["/{1f606"] = "[闭眼笑]"
            getSmileCnNameMap()["/{1f605"] = "[笑脸淌汗]"
            getSmileCnNameMap()["/{1f602"] = "[笑哭了]"
            getSmileCnNameMap()["/{1f923"] = "[笑翻了]"
            getSmileCnNameMap()["/{1f60a"] = "[开心]"
            getSmileCnNameMap()["/{1f607"] = "[天使]"
            getSmileCnNameMap()["/{1f642"] = "[微笑]"
            getSmileCnNameMap()["/{1f643"] = "[思考]"
            getSmileCnNameMap()["/{1f609"] = "[挑眉]"
            getSmileCnNameMap()["/{1f60c"] = "[舒适]"
            getSmileCnNameMap()["/{1f60d"] = "[色]"
            getSmileCnNameMap()["/{1f618"] = "[飞吻]"
            getSmileCnNameMap()["/{1f61a"] = "[亲亲]"
            getSmileCnNameMap()["/{1f60b"] = "[可爱]"
            getSmileCnNameMap()["/{1f61d"] = "[吐舌]"
            getSmileCnNameMap()["/{1f61c"] = "[调皮]"
            getSmileCnNameMap()["/{1f92a"] = "[睁大眼]"
            getSmileCnNameMap()["/{1f928"] = "[媚眼]"
            getSmileCnNameMap()["/{1f9d0"] = "[仔细看]"
            getSmileCnNameMap()["/{1f913"] = "[戴眼镜]"
            getSmileCnNameMap()["/{1f60e"] = "[得意]"
            getSmileCnNameMap()["/{1f929"] = "[两眼放光]"
            getSmileCnNameMap()["/{1f60f"] = "[不服]"
            getSmileCnNameMap()["/{1f612"] = "[傲慢]"
            getSmileCnNameMap()["/{1f61e"] = "[难过]"
            getSmileCnNameMap()["/{1f614"] = "[悲伤]"
            getSmileCnNameMap()["/{1f61f"] = "[忧伤]"
            getSmileCnNameMap()["/{1f641"] = "[撇嘴]"
            getSmileCnNameMap()["/{1f623"] = "[烦恼]"
            getSmileCnNameMap()["/{1f616"] = "[抓狂]"
            getSmileCnNameMap()["/{1f62b"] = "[痛哭]"
            getSmileCnNameMap()["/{1f622"] = "[晕]"
            getSmileCnNameMap()["/{1f62d"] = "[流泪]"
            getSmileCnNameMap()["/{1f624"] = "[叹气]"
            getSmileCnNameMap()["/{1f620"] = "[生气]"
            getSmileCnNameMap()["/{1f621"] = "[愤怒]"
            getSmileCnNameMap()["/{1f92c"] = "[爆粗口]"
            getSmileCnNameMap()["/{1f92f"] = "[扎头发]"
            getSmileCnNameMap()["/{1f633"] = "[害羞]"
            getSmileCnNameMap()["/{1f631"] = "[惊讶]"
            getSmileCnNameMap()["/{1f628"] = "[恐惧]"
            getSmileCnNameMap()["/{1f630"] = "[紧张]"
            getSmileCnNameMap()["/{1f613"] = "[流汗]"
            getSmileCnNameMap()["/{1f917"] = "[戏弄]"
            getSmileCnNameMap()["/{1f914"] = "[疑问]"
            getSmileCnNameMap()["/{1f92d"] = "[偷笑]"
            getSmileCnNameMap()["/{1f92b"] = "[嘘]"
            getSmileCnNameMap()["/{1f925"] = "[说谎]"
            getSmileCnNameMap()["/{1f636"] = "[面无表情]"
            getSmileCnNameMap()["/{1f610"] = "[中性脸]"
            getSmileCnNameMap()["/{1f62c"] = "[狰狞]"
            getSmileCnNameMap()["/{1f644"] = "[白眼]"
            getSmileCnNameMap()["/{1f627"] = "[痛苦]"
            getSmileCnNameMap()["/{1f632"] = "[目瞪口呆]"
            getSmileCnNameMap()["/{1f634"] = "[睡觉]"
            getSmileCnNameMap()["/{1f924"] = "[流口水]"
            getSmileCnNameMap()["/{1f62a"] = "[困]"
            getSmileCnNameMap()["/{1f635"] = "[哭泣]"
            getSmileCnNameMap()["/{1f910"] = "[自动闭嘴]"
            getSmileCnNameMap()["/{1f922"] = "[好苦]"
            getSmileCnNameMap()["/{1f92e"] = "[呕吐]"
            getSmileCnNameMap()["/{1f927"] = "[擦眼泪]"
            getSmileCnNameMap()["/{1f637"] = "[戴口罩]"
            getSmileCnNameMap()["/{1f912"] = "[拽]"
            getSmileCnNameMap()["/{1f915"] = "[衰]"
            getSmileCnNameMap()["/{1f911"] = "[好多钱]"
            getSmileCnNameMap()["/{1f920"] = "[戴帽]"
            getSmileCnNameMap()["/{1f47f"] = "[恶魔]"
            getSmileCnNameMap()["/{1f4a9"] = "[翔]"
            getSmileCnNameMap()["/{1f47b"] = "[鬼脸]"
            getSmileCnNameMap()["/{1f648"] = "[没眼看]"
            getSmileCnNameMap()["/{1f446"] = "[向上]"
            getSmileCnNameMap()["/{1f447"] = "[向下]"
            getSmileCnNameMap()["/{1f448"] = "[向左]"
            getSmileCnNameMap()["/{1f449"] = "[向右]"
            getSmileCnNameMap()["/{1f44c"] = "[好的]"
            getSmileCnNameMap()["/{1f44d"] = "[棒棒]"
            getSmileCnNameMap()["/{1f44e"] = "[弱]"
            getSmileCnNameMap()["/{1f44a"] = "[锤]"
            getSmileCnNameMap()["/{1f44b"] = "[拜拜]"
            getSmileCnNameMap()["/{1f64c"] = "[双手赞成]"
            getSmileCnNameMap()["/{1f450"] = "[双手]"
            getSmileCnNameMap()["/{1f91f"] = "[爱你]"
            getSmileCnNameMap()["/{1f44f"] = "[鼓掌]"
            getSmileCnNameMap()["/{1f64f"] = "[拜托了]"
            getSmileCnNameMap()["/{1f91d"] = "[握手]"
            getSmileCnNameMap()["/{1f4aa"] = "[奋斗]"
            getSmileCnNameMap()["/{1f485"] = "[美甲]"
            getSmileCnNameMap()["/{1f48b"] = "[吻]"
            // Codes are not all one length: this one has four characters after "/{", where most
            // entries have five.
            getSmileCnNameMap()["/{2764"] = "[心动]"
            getSmileCnNameMap()["/{1f494"] = "[心碎]"
            getSmileCnNameMap()["/{1f4a2"] = "[很生气]"
            getSmileCnNameMap()["/{2757"] = "[感叹号]"
            getSmileCnNameMap()["/{2753"] = "[问号]"
            getSmileCnNameMap()["/{2b55"] = "[圈]"
            getSmileCnNameMap()["/{274c"] = "[错误]"
            getSmileCnNameMap()["/{1f6ab"] = "[禁止]"
            getSmileCnNameMap()["/{1f525"] = "[火]"
            getSmileCnNameMap()["/{1f389"] = "[恭喜]"
            getSmileCnNameMap()["/{2728"] = "[星星]"
            getSmileCnNameMap()["/{1f3b6"] = "[音乐]"
            getSmileCnNameMap()["/{1f459"] = "[泳装]"
            getSmileCnNameMap()["/{1f3ca"] = "[游泳]"
            getSmileCnNameMap()["/{1f6b6"] = "[走路]"
            getSmileCnNameMap()["/{1f3c3"] = "[跑步]"
            getSmileCnNameMap()["/{1f466"] = "[男孩]"
            getSmileCnNameMap()["/{1f467"] = "[女孩]"
            getSmileCnNameMap()["/{1f9d1"] = "[男人]"
            getSmileCnNameMap()["/{1f469"] = "[女人]"
            getSmileCnNameMap()["/{1f647"] = "[膜拜]"
            getSmileCnNameMap()["/{1f48f"] = "[情侣]"
            getSmileCnNameMap()["/{1f46a"] = "[家人]"
            getSmileCnNameMap()["/{1f339"] = "[玫瑰]"
            getSmileCnNameMap()["/{1f340"] = "[幸运]"

            // SmileFace
            getFaceList().add(SmileFace(R.drawable.groupchat_f1_grinning_face_1f600, "/{1f600", null))
            // The order of these adds is the order of getFaceList and of any copy. Every face
            // starts with a null desc, which the loop below fills from the name table.
            getFaceList().add(SmileFace(R.drawable.groupchat_f3_smiling_face_1f604, "/{1f604", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f4_grinning_face_1f601, "/{1f601", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f5_smiling_face_1f606, "/{1f606", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f6_smiling_face_1f605, "/{1f605", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f7_face_with_tears_of_joy_1f602, "/{1f602", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f8_rolling_on_the_floor_laughing_1f923, "/{1f923", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f10_smiling_face_with_smiling_eyes_1f60a, "/{1f60a", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f11_smiling_face_with_halo_1f607, "/{1f607", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f12_slightly_smiling_face_1f642, "/{1f642", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f13_upside_down_face_1f643, "/{1f643", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f14_winking_face_1f609, "/{1f609", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f15_relieved_face_1f60c, "/{1f60c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f16_smiling_face_with_heart_shaped_eyes_1f60d, "/{1f60d", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f17_face_throwing_a_kiss_1f618, "/{1f618", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f20_kissing_face_1f61a, "/{1f61a", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f21_face_savouring_delicious_food_1f60b, "/{1f60b", null))
            getFaceList().add(
                SmileFace(
                    R.drawable.groupchat_f23_face_with_stuck_out_tongue_and_tightly_closed_eyes_1f61d,
                    "/{1f61d",
                    null
                )
            )
            getFaceList().add(
                SmileFace(
                    R.drawable.groupchat_f24_face_with_stuck_out_tongue_and_winking_eye_1f61c,
                    "/{1f61c",
                    null
                )
            )
            getFaceList().add(
                SmileFace(
                    R.drawable.groupchat_f25_grinning_face_with_one_large_and_one_small_eye_1f92a,
                    "/{1f92a",
                    null
                )
            )
            getFaceList().add(SmileFace(R.drawable.groupchat_f26_face_with_one_eyebrow_raised_1f928, "/{1f928", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f27_face_with_monocle_1f9d0, "/{1f9d0", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f28_nerd_face_1f913, "/{1f913", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f29_smiling_face_with_sunglasses_1f60e, "/{1f60e", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f30_grinning_face_with_star_eyes_1f929, "/{1f929", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f31_smirking_face_1f60f, "/{1f60f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f32_unamused_face_1f612, "/{1f612", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f33_disappointed_face_1f61e, "/{1f61e", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f34_pensive_face_1f614, "/{1f614", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f35_worried_face_1f61f, "/{1f61f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f37_slightly_frowning_face_1f641, "/{1f641", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f39_persevering_face_1f623, "/{1f623", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f40_confounded_face_1f616, "/{1f616", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f41_tired_face_1f62b, "/{1f62b", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f43_crying_face_1f622, "/{1f622", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f44_loudly_crying_face_1f62d, "/{1f62d", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f45_face_with_look_of_triumph_1f624, "/{1f624", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f46_angry_face_1f620, "/{1f620", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f47_pouting_face_1f621, "/{1f621", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f48_serious_face_with_symbols_covering_mouth_1f92c, "/{1f92c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f49_shocked_face_with_exploding_head_1f92f, "/{1f92f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f50_flushed_face_1f633, "/{1f633", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f51_face_screaming_in_fear_1f631, "/{1f631", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f52_fearful_face_1f628, "/{1f628", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f53_face_with_open_mouth_and_cold_sweat_1f630, "/{1f630", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f55_face_with_cold_sweat_1f613, "/{1f613", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f56_hugging_face_1f917, "/{1f917", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f57_thinking_face_1f914, "/{1f914", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f58_smiling_face_1f92d, "/{1f92d", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f59_face_with_finger_covering_closed_lips_1f92b, "/{1f92b", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f60_lying_face_1f925, "/{1f925", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f61_face_without_mouth_1f636, "/{1f636", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f62_neutral_face_1f610, "/{1f610", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f64_grimacing_face_1f62c, "/{1f62c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f65_face_with_rolling_eyes_1f644, "/{1f644", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f68_anguished_face_1f627, "/{1f627", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f70_astonished_face_1f632, "/{1f632", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f71_sleeping_face_1f634, "/{1f634", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f72_drooling_face_1f924, "/{1f924", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f73_sleepy_face_1f62a, "/{1f62a", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f74_dizzy_face_1f635, "/{1f635", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f75_zipper_mouth_face_1f910, "/{1f910", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f76_nauseated_face_1f922, "/{1f922", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f77_face_with_open_mouth_vomiting_1f92e, "/{1f92e", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f78_sneezing_face_1f927, "/{1f927", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f79_face_with_medical_mask_1f637, "/{1f637", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f80_face_with_thermometer_1f912, "/{1f912", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f81_face_with_head_bandage_1f915, "/{1f915", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f82_money_mouth_face_1f911, "/{1f911", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f83_face_with_cowboy_hat_1f920, "/{1f920", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f84_imp_1f47f, "/{1f47f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f85_pile_of_poo_1f4a9, "/{1f4a9", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f86_ghost_1f47b, "/{1f47b", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f88_see_no_evil_monkey_1f648, "/{1f648", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f89_up_pointing_1f446, "/{1f446", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f90_down_pointing_1f447, "/{1f447", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f91_left_pointing_1f448, "/{1f448", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f92_right_pointing_1f449, "/{1f449", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f93_ok_hand_sign_1f44c, "/{1f44c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f94_thumbs_up_sign_1f44d, "/{1f44d", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f95_thumbs_down_sign_1f44e, "/{1f44e", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f96_fisted_hand_sign_1f44a, "/{1f44a", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f97_waving_hand_sign_1f44b, "/{1f44b", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f98_person_raising_both_hands_in_celebration_1f64c, "/{1f64c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f99_open_hands_sign_1f450, "/{1f450", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f100_i_love_you_hand_sign_1f91f, "/{1f91f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f101_clapping_hands_sign_1f44f, "/{1f44f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f102_person_with_folded_hands_1f64f, "/{1f64f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f103_handshake_1f91d, "/{1f91d", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f104_flexed_biceps_1f4aa, "/{1f4aa", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f105_nail_polish_1f485, "/{1f485", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f106_kiss_mark_1f48b, "/{1f48b", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f107_heavy_black_heart_2764, "/{2764", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f108_broken_heart_1f494, "/{1f494", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f109_anger_symbol_1f4a2, "/{1f4a2", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f110_heavy_exclamation_mark_symbol_2757, "/{2757", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f111_black_question_mark_ornament_2753, "/{2753", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f112_heavy_large_circle_2b55, "/{2b55", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f113_cross_mark_274c, "/{274c", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f115_no_entry_sign_1f6ab, "/{1f6ab", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f116_fire_1f525, "/{1f525", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f117_party_popper_1f389, "/{1f389", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f118_sparkles_2728, "/{2728", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f119_multiple_musical_notes_1f3b6, "/{1f3b6", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f120_bikini_1f459, "/{1f459", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f121_swimmer_1f3ca, "/{1f3ca", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f122_pedestrian_1f6b6, "/{1f6b6", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f123_runner_1f3c3, "/{1f3c3", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f124_boy_1f466, "/{1f466", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f125_girl_1f467, "/{1f467", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f126_adult_1f9d1, "/{1f9d1", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f127_woman_1f469, "/{1f469", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f128_person_bowing_deeply_1f647, "/{1f647", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f129_kiss_1f48f, "/{1f48f", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f130_family_1f46a, "/{1f46a", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f131_rose_1f339, "/{1f339", null))
            getFaceList().add(SmileFace(R.drawable.groupchat_f132_four_leaf_clover_1f340, "/{1f340", null))

            // get desc from smileCNNameMap for every face, the key is emojicode, the value is desc in cn
            for (smileface in getFaceList()) {
                // Overwrites whatever desc the face was built with. A code with no entry in the
                // name table leaves desc null, and that face then joins neither lookup map.
                smileface.desc = getSmileCnNameMap()[smileface.code]
                // getTextCode looks the same code up again, so here it returns the name just
                // stored in desc. A null result skips the put. For the face with code "/{1f604",
                // SMILE_FACE_MAP gets "[大笑]" → that face.
                smileface.getTextCode()?.let { getSmileFaceMap().put(it, smileface) }
                // Uses the same key as the line above, so both maps end up with identical entries.
                // If two faces shared a name, the later one in list order would replace the
                // earlier one in each map.
                smileface.desc?.let { getSmileFaceCnMap().put(it, smileface) }
            }
        }

        /**
         * Add emoji spans into a spannable text
         */
        fun addEmojiSpans(text: CharSequence?, context: Context, spBuilder: Spannable): Spannable {
            // Match the code-style emojis, dropping up to two trailing characters when no face is found
            val matcher: Matcher = getSmilePattern().matcher(text)
            // find() resumes after the end of the previous match, so matches never overlap. For
            // text "/{abcde", the first match is "/{abc", the longest the {2,3} quantifier allows.
            // The next search starts at "d" and finds nothing more.
            while (matcher.find()) {
                // A var because a miss below may shorten it, and the shortened text then sets both
                // the lookup key and the span length.
                var emoji = matcher.group()
                var res = getSmileFaceMap()[emoji]
                // A miss leads to trimming rather than an immediate skip, so a shorter prefix of
                // the match can still be looked up.
                if (res == null) {
                    // Length 5 means "/{" plus three characters. Four-character matches ("/{" plus
                    // two characters, or "/{88") are looked up only as they stand.
                    if (emoji.length > 4) {
                        // First trim drops the last character: "/{abc" becomes "/{ab".
                        emoji = emoji.substring(0, emoji.length - 1)
                        res = getSmileFaceMap()[emoji]
                        if (res == null) {
                            // The second trim runs without a length check: "/{ab" becomes "/{a",
                            // three characters, which the pattern alone could never match.
                            emoji = emoji.substring(0, emoji.length - 1)
                            res = getSmileFaceMap()[emoji]
                            if (res == null) {
                                // Both trimmed forms missed, so this match gets no span and the
                                // scan moves on to the next find().
                                continue
                            }
                        }
                    } else {
                        // A four-character match that missed is not trimmed; it is skipped.
                        continue
                    }
                }

                // res is non-null on every path that reaches here, because each miss ends in
                // continue.
                res.let {
                    // The drawable is looked up again for each match, and setBounds below acts on
                    // the object this call returns.
                    val drawable: Drawable = context.resources.getDrawable(it.drawableId)
                    // Sized from the chat font-size dimension in pixels. With 16 px, newSize is
                    // (16 * 1.3).toInt() = 20, because toInt drops the fraction.
                    val size = context.resources.getDimensionPixelSize(R.dimen.groupchat_im_content_font_size)
                    val newSize = (size * 1.3).toInt()
                    // Height is one pixel more than width in this pass (20 × 21 for the example
                    // above), while the bracket pass below uses a square.
                    drawable.setBounds(0, 0, /*width*/newSize, /*height*/newSize + 1)
                    // The matched text goes to the span together with the drawable; if trimming
                    // happened, it is the trimmed text.
                    val span = VerticallyAlignedImageSpan(drawable, /*origin*/emoji, ImageSpan.ALIGN_CENTER)
                    // Offsets come from text, but the span goes on spBuilder, so spBuilder must
                    // hold the same characters at the same positions. The end uses the trimmed
                    // length: if "/{abc" was trimmed to "/{ab", only four characters from the
                    // match start are covered and the last one stays plain text.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                    // span.
                    spBuilder.setSpan(span, matcher.start(), matcher.start() + emoji.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Match the bracketed Chinese names
            val matcher1: Matcher = getSmileCnPattern().matcher(text)
            // A second, independent scan over the same text. Spans set in the first pass stay on
            // spBuilder.
            while (matcher1.find()) {
                val emoji = matcher1.group()
                // Only exact name matches hit, brackets included; "[大笑 ]" with a space is a miss
                // and is left as text.
                val res = getSmileFaceCnMap()[emoji]
                res?.let {
                    val drawable = context.resources.getDrawable(res.drawableId)
                    val size = context.resources.getDimensionPixelSize(R.dimen.groupchat_im_content_font_size)
                    // Same rounding as the first pass: 16 px gives 20.
                    val newSize = (size * 1.3).toInt()
                    // Square bounds here, unlike the first pass.
                    drawable.setBounds(0, 0, /*width*/newSize, /*height*/newSize)
                    val span = VerticallyAlignedImageSpan(drawable, /*origin*/emoji, ImageSpan.ALIGN_CENTER)
                    // There is no trimming in this pass, so the span always covers the whole
                    // bracketed match.
                    spBuilder.setSpan(span, matcher1.start(), matcher1.start() + emoji.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Returns the same object it was given, now with spans added, not a copy.
            return spBuilder
        }
    }
}
