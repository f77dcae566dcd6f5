/*
 * Arranges child views on a stage whose height and child positions depend on bigType, and switches
 * which children and sub-views are shown according to smallType. onMeasure stores the incoming
 * specs, measures every child, then sets the group's height from bigType alone. onLayout measures
 * each child again with those stored specs and passes the children, in index order, to a placement
 * routine chosen by bigType. Many placements read the bounds of lower-indexed children, so they
 * rely on those children having been laid out earlier in the same pass. bigType and smallType are
 * carried through instance-state saving by SavedState.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.zennorix.huijiao.ext.ChildViewUtils
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.ext.ViewVisibility
import com.lorranex.renlera.R

class StageViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * These hold the last specs passed to onMeasure. onLayout measures children again with them,
     * and skips that while either value is still 0, which is the case before any measure pass.
     */
    var widthMeasureSpec = 0
    var heightMeasureSpec = 0

    /**
     * bigType 0–4 gives a height of getDp2px(240) and any other value gives getDp2px(0). onLayout
     * places children only for bigType 0–4. smallType matters only as 5 or 6: those values change
     * some offsets in layoutChildType123 and choose visibility in updateMFPairStageUI.
     */
    var bigType = 0
    var smallType = 0

    /**
     * Both are copied at the start of onMeasure, before setMeasuredDimension runs, so they hold
     * the size from the previous measure pass and are 0 on the first pass. All centring in
     * onLayout and its helpers is measured against these fields.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0

    /**
     * Only this class's SavedState gives back the two types. Any other Parcelable goes unchanged
     * to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is StageViewGroup.SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        bigType = state.bigType
        smallType = state.smallType
    }

    /**
     * The framework saves and restores a view's state only when the view has an id. The superclass
     * state is wrapped together with both type values.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, bigType, smallType)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.widthMeasureSpec = widthMeasureSpec
        this.heightMeasureSpec = heightMeasureSpec
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // The height never depends on the children's measured sizes.
        when (bigType) {
            0, 1, 2, 3, 4 -> {
                setMeasuredDimension(widthSize, DisplayUtil.getDp2px(240))
            }
            else -> {
                setMeasuredDimension(widthSize, DisplayUtil.getDp2px(0))
            }
        }
    }

    /*
     * 按 bigType 布置子控件
     * 4 ：只有一个子控件，在控件中央。
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val halfMeasureHeight = measuredHeight / 2
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (widthMeasureSpec != 0 && heightMeasureSpec != 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
            val measuredWidth1 = child.measuredWidth
            val measuredHeight1 = child.measuredHeight
            // Children are visited in ascending index order. layoutChildType123 depends on this,
            // because it reads left, top and bottom from lower-indexed children that this loop has
            // already placed in this pass. A bigType outside 0–4 leaves every child at its
            // previous bounds.
            when (bigType) {
                0 -> {
                    layoutChildType0(halfMeasureHeight, index, child, measuredWidth1, measuredHeight1)
                }
                1, 3 -> {
                    layoutChildType123(
                        count, index, child, measuredWidth1, measuredHeight1
                    )
                }

                2 -> {
                    layoutChildType123(
                        count, index, child, measuredWidth1, measuredHeight1
                    )
                }
                4 -> {
                    // Every child is centred on the same point. For example, a 1080×720 group and
                    // a 200×100 child give left 440 and top 310.
                    val left = measuredWidth / 2 - measuredWidth1 / 2
                    val top = measuredHeight / 2 - measuredHeight1 / 2
                    child.layout(
                        left, top, left + measuredWidth1, top + measuredHeight1
                    )
                }
            }
        }
    }

    /**
     * Places up to six children. Indexes 0 and 1 sit at top 0 on either side of the centre line,
     * and 4 and 3 use the same columns at top getDp2px(145). Index 5 sits getDp2px(20) in from the
     * left edge and index 2 the same distance from the right edge, both getDp2px(10) above
     * vertical centre. Any higher index goes to (0,0). For example, if getDp2px(30) is 90 and the
     * group is 1080 wide, a 200-wide child gets left 295 at index 0 and 585 at index 1, leaving a
     * 90 px gap.
     */
    private fun layoutChildType0(
        halfMeasureHeight: Int,
        index: Int,
        view: View,
        measuredWidth: Int,
        measuredHeight: Int
    ) {
        var left = 0
        var top = 0
        val margin = DisplayUtil.getDp2px(30)
        // The measuredWidth and measuredHeight parameters are the child's size and shadow the
        // group's fields. That is why the group's width is reached through this@StageViewGroup.
        var leftOK = this@StageViewGroup.measuredWidth / 2 - measuredWidth - margin / 2
        var leftOK2 = this@StageViewGroup.measuredWidth / 2 + margin / 2
        //围绕中心点，上下居中
        val topOK2 = halfMeasureHeight - measuredHeight / 2

        val topDefault = 0
        val leftDefault = DisplayUtil.getDp2px(15)
        val leftDefaultSideReference = DisplayUtil.getDp2px(20)
        val topBottom = DisplayUtil.getDp2px(145)
        when (index) {
            0 -> {
                left = leftOK
                top = topDefault
            }
            1 -> {
                left = leftOK2
                top = topDefault
            }
            2 -> {
                left = this@StageViewGroup.measuredWidth - measuredWidth - leftDefaultSideReference
                top = topOK2 - DisplayUtil.getDp2px(10)
            }
            3 -> {
                left = leftOK2
                top = topBottom
            }
            4 -> {
                left = leftOK
                top = topBottom
            }
            5 -> {
                left = leftDefaultSideReference
                top = topOK2 - DisplayUtil.getDp2px(10)
            }
            else -> {
                left = 0
                top = topDefault
            }
        }
        view.layout(left, top, left + measuredWidth, top + measuredHeight)
    }

    /**
     * 布局type1、2、3
     *  根据参照物，进行子控件布局
     *  */
    private fun layoutChildType123(
        count: Int,
        index: Int,
        view: View,
        measuredWidth: Int,
        measuredHeight: Int
    ) {
        // An index with no case for the current bigType, such as 5 and above under bigType 1,
        // keeps left and top at 0 and is laid out at the top-left corner.
        var left = 0
        var top = 0
        val leftOK = this@StageViewGroup.measuredWidth / 2 - measuredWidth / 2

        //根据参照物，进行子控件布局
        val firstChild = getChildAt(0)
        // These lookups run for every child. getChildAt returns null past the child count, and the
        // result is dereferenced only in the cases that use it, so each such case needs that
        // reference child to exist.
        val secondChild = getChildAt(1)
        val fourChild = getChildAt(3)

        val child5 = ChildViewUtils.getChild(this, 5)
        val child6 = ChildViewUtils.getChild(this, 6)
        val child8 = ChildViewUtils.getChild(this, 8)
        val child9 = ChildViewUtils.getChild(this, 9)
        val child10 = ChildViewUtils.getChild(this, 10)
        val child11 = ChildViewUtils.getChild(this, 11)
        val child13 = ChildViewUtils.getChild(this, 13)
        val child14 = ChildViewUtils.getChild(this, 14)
        when (bigType) {
            // bigType 1 arranges five children. Child 0 is centred at top 0, and children 1 and 2
            // are offset getDp2px(50) to either side. Children 1 and 2 follow child 0's top,
            // except with smallType 5, when they sit at a fixed getDp2px(63). Children 3 and 4 are
            // centred and placed relative to child 1's top.
            1 -> when (index) {

                0 -> {
                    left = leftOK
                    top = 0
                }

                1 -> {
                    left = leftOK - DisplayUtil.getDp2px(50)
                    top = if (smallType == 5) {
                        DisplayUtil.getDp2px(63)
                    } else {
                        firstChild.top + DisplayUtil.getDp2px(60)
                    }
                }

                2 -> {
                    left = leftOK + DisplayUtil.getDp2px(50)
                    top = if (smallType == 5) {
                        DisplayUtil.getDp2px(63)
                    } else {
                        firstChild.top + DisplayUtil.getDp2px(60)
                    }
                }

                3 -> {
                    left = leftOK
                    top = if (smallType == 5) {
                        secondChild.top + DisplayUtil.getDp2px(40)
                    } else {
                        secondChild.top + DisplayUtil.getDp2px(25)
                    }
                }

                4 -> {
                    left = leftOK
                    top = secondChild.top - DisplayUtil.getDp2px(20)
                }
            }

            // bigType 2 places children 0–2 like a narrower version of bigType 1. Child 3 is
            // centred on child 0, and with smallType 5 it is instead offset below child 0's top.
            // Children 5–9 form a second cluster below child 1. Children 6 and 7 flank it at child
            // 5's top, and 8 and 9 pass themselves and child 5 to the ViewVisibility target-view
            // helpers.
            2 -> when (index) {
                0 -> {
                    left = leftOK
                    top = DisplayUtil.getDp2px(10)
                }
                1 -> {
                    left = leftOK - DisplayUtil.getDp2px(40)
                    top = DisplayUtil.getDp2px(20)
                }
                2 -> {
                    left = leftOK + DisplayUtil.getDp2px(40)
                    top = DisplayUtil.getDp2px(20)
                }
                3 -> {
                    left = firstChild.left + ViewVisibility.halfWidth(firstChild) - measuredWidth / 2
                    top = if (smallType == 5) {
                        firstChild.top + DisplayUtil.getDp2px(35)
                    } else {
                        ViewVisibility.centerY(firstChild) - measuredHeight / 2
                    }
                }
                4 -> {
                    left = leftOK
                    top = 0
                }
                5 -> {
                    left = leftOK
                    top = secondChild.bottom + DisplayUtil.getDp2px(20)
                }
                6 -> {
                    left = leftOK - DisplayUtil.getDp2px(35)
                    top = child5.top
                }
                7 -> {
                    left = leftOK + DisplayUtil.getDp2px(35)
                    top = child5.top
                }
                8 -> {
                    left = ViewVisibility.centerXbyTargetView(
                        child8,
                        child5,
                        0,
                        90
                    )
                    top = ViewVisibility.centerYbyTargetView(
                        child8,
                        child5,
                        0,
                        45
                    ) + if (smallType == 5) 0 else DisplayUtil.getDp2px(5)
                }
                9 -> {
                    left =
                        ViewVisibility.centerXbyTargetView(
                            child9,
                            child5,
                            0,
                            195
                        )
                    top = child5.top - DisplayUtil.getDp2px(20)
                }
            }

            // bigType 3 keeps a top group like bigType 2's and adds two side clusters. Child 5
            // sits getDp2px(46) from the left edge and child 10 the same distance from the right
            // edge, both at child 1's measured height plus getDp2px(35). Children 6–9 are placed
            // around child 5, and 11–14 in the same way around child 10.
            3 -> when (index) {
                0 -> {
                    left = leftOK
                    top = DisplayUtil.getDp2px(10)
                }
                1 -> {
                    left = leftOK - DisplayUtil.getDp2px(40)
                    top = DisplayUtil.getDp2px(20)
                }
                2 -> {
                    left = leftOK + DisplayUtil.getDp2px(40)
                    top = DisplayUtil.getDp2px(20)
                }
                3 -> {
                    left = leftOK
                    top = ViewVisibility.centerYbyTargetView(
                        fourChild,
                        firstChild,
                        0,
                        45
                    )
                }
                4 -> {
                    left = leftOK
                    top = 0
                }
                5 -> {
                    left = DisplayUtil.getDp2px(46)
                    // This uses child 1's measured height, not its top, so the side rows do not
                    // move when child 1 moves.
                    top = secondChild.measuredHeight + DisplayUtil.getDp2px(35)
                }
                6 -> {
                    left = ViewVisibility.centerX(child5) - child6.measuredWidth
                    top = child5.top + DisplayUtil.getDp2px(8)
                }
                7 -> {
                    left = ViewVisibility.centerX(child5)
                    top = child5.top + DisplayUtil.getDp2px(8)
                }
                8 -> {
                    left = ViewVisibility.centerXbyTargetView(
                        child8,
                        child5,
                        0,
                        90
                    )
                    top = ViewVisibility.centerYbyTargetView(
                        child8,
                        child5,
                        0,
                        45
                    ) + DisplayUtil.getDp2px(10)
                }
                9 -> {
                    left = ViewVisibility.centerXbyTargetView(
                        child9,
                        child5,
                        0,
                        195
                    )
                    top = child6.top - DisplayUtil.getDp2px(20)
                }
                10 -> {
                    left = this@StageViewGroup.measuredWidth - child10.measuredWidth - DisplayUtil.getDp2px(46)
                    top = secondChild.measuredHeight + DisplayUtil.getDp2px(35)
                }
                11 -> {
                    left = child10.left + ViewVisibility.halfWidth(child5) - child11.measuredWidth
                    top = child10.top + DisplayUtil.getDp2px(8)
                }
                12 -> {
                    left = ViewVisibility.centerX(child10)
                    top = child10.top + DisplayUtil.getDp2px(8)
                }
                13 -> {
                    left = ViewVisibility.centerXbyTargetView(
                        child13,
                        child10,
                        0,
                        90
                    )
                    top = ViewVisibility.centerYbyTargetView(
                        child13,
                        child10,
                        0,
                        45
                    ) + DisplayUtil.getDp2px(10)
                }
                14 -> {
                    left = ViewVisibility.centerXbyTargetView(
                        child14,
                        child10,
                        0,
                        195
                    )
                    top = child11.top - DisplayUtil.getDp2px(20)
                }
            }
        }
        // Every child keeps its measured size, and only its origin changes from case to case.
        view.layout(left, top, left + measuredWidth, top + measuredHeight)
    }

    /**
     * 根据 smallType 切换连麦视图与QS视图的显示
     */
    fun updateMFPairStageUI() {
        // All children are fetched up front but dereferenced only in the branches that use them.
        // smallType 5 and 6 are mirror images: each hides exactly the set the other shows. Any
        // other smallType, or a bigType outside 1–3, changes nothing.
        val hostView = getChildAt(0)
        val stage2View = getChildAt(3)
        val stage3View = getChildAt(4)
        val stage4View = ChildViewUtils.getChild(this, 5)
        val stage6View = ChildViewUtils.getChild(this, 8)
        val stage7View = ChildViewUtils.getChild(this, 9)
        val stage8View = ChildViewUtils.getChild(this, 10)
        val stage11View = ChildViewUtils.getChild(this, 13)
        val stage12View = ChildViewUtils.getChild(this, 14)
        when (bigType) {
            1 -> {
                // findViewById searches only that child's own subtree, so the child must contain
                // both ids.
                val stage2CardiacValue = stage2View.findViewById<View>(R.id.cardiac_value)
                val stage2QSGroup = stage2View.findViewById<View>(R.id.qs_group)
                when (smallType) {
                    // smallType 5 hides the host (child 0) and the QS group, and shows child 4
                    // together with the cardiac value.
                    5 -> {
                        ChildViewUtils.childGone(this, hostView, stage2QSGroup)
                        ChildViewUtils.childVisible(this, stage3View, stage2CardiacValue)
                    }
                    6 -> {
                        ChildViewUtils.childGone(this, stage3View, stage2CardiacValue)
                        ChildViewUtils.childVisible(this, hostView, stage2QSGroup)
                    }
                }
            }
            2 -> {
                // Child 3 supplies the first pair of sub-views and child 8 the second. Child 5
                // joins the host in the hidden set for smallType 5, and child 9 joins child 4 in
                // the shown set.
                val stage3CardiacValue = stage2View.findViewById<View>(R.id.cardiac_value)
                val stage3QSGroup = stage2View.findViewById<View>(R.id.qs_group)
                val stage4CardiacValue = stage6View.findViewById<View>(R.id.cardiac_value)
                val stage4QSGroup = stage6View.findViewById<View>(R.id.qs_group)
                when (smallType) {
                    5 -> {
                        ChildViewUtils.childGone(
                            this, hostView, stage4View,
                            stage3QSGroup, stage4QSGroup
                        )
                        ChildViewUtils.childVisible(
                            this, stage3View, stage7View,
                            stage3CardiacValue, stage4CardiacValue
                        )
                    }
                    6 -> {
                        ChildViewUtils.childGone(
                            this, stage3View, stage7View,
                            stage3CardiacValue, stage4CardiacValue
                        )
                        ChildViewUtils.childVisible(
                            this, hostView, stage4View,
                            stage3QSGroup, stage4QSGroup
                        )
                    }
                }
            }
            // This branch reads cardiac_value and qs_group from children 3, 8 and 13. It swaps
            // children 0, 5 and 10 against children 4, 9 and 14.
            3 -> {
                val stage2CardiacValue = stage2View.findViewById<View>(R.id.cardiac_value)
                val stage2QSGroup = stage2View.findViewById<View>(R.id.qs_group)

                val stage3CardiacValue = stage6View.findViewById<View>(R.id.cardiac_value)
                val stage3QSGroup = stage6View.findViewById<View>(R.id.qs_group)

                val stage4CardiacValue = stage11View.findViewById<View>(R.id.cardiac_value)
                val stage4QSGroup = stage11View.findViewById<View>(R.id.qs_group)
                when (smallType) {
                    5 -> {
                        ChildViewUtils.childGone(
                            this, hostView, stage4View, stage8View,
                            stage2QSGroup, stage3QSGroup, stage4QSGroup
                        )
                        ChildViewUtils.childVisible(
                            this, stage3View, stage7View, stage12View,
                            stage2CardiacValue, stage3CardiacValue, stage4CardiacValue
                        )
                    }
                    6 -> {
                        ChildViewUtils.childGone(
                            this, stage3View, stage7View, stage12View,
                            stage2CardiacValue, stage3CardiacValue, stage4CardiacValue
                        )
                        ChildViewUtils.childVisible(
                            this, hostView, stage4View, stage8View,
                            stage2QSGroup, stage3QSGroup, stage4QSGroup
                        )
                    }
                }
            }
        }
    }

    /**
     * The parcel holds the superclass state, then bigType, then smallType, so a reader must take
     * the two ints in that order.
     */
    internal class SavedState : BaseSavedState {
        internal var bigType: Int = 0
        internal var smallType: Int = 0

        constructor(
            superState: Parcelable,
            bigType: Int,
            smallType: Int
        ) : super(superState) {
            this.bigType = bigType
            this.smallType = smallType
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(bigType)
            out.writeInt(smallType)
        }
    }
}
