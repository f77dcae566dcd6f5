package com.dorvarex.velsanor.profile

/**
 * Three states; INTERNEDIATE is anything between fully expanded and fully collapsed.
 */
enum class CollapsingState {

    EXPANDED(), // 展开

    COLLAPSED(), // 折叠

    INTERNEDIATE(); // 中间状态

}
