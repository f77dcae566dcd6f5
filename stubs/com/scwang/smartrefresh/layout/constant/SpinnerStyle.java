// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): how a header or footer moves while pulled; this layout moves every one along with the content (Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
