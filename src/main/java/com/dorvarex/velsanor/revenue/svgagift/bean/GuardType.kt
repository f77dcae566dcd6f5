/*
 * Placement kinds for guard animations, read by GuardInfo to choose its SVGA type.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

enum class GuardType{
    Top,All_Screen
}
