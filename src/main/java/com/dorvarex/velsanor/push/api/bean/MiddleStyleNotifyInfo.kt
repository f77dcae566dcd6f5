/*
 * Immutable data classes that describe a middle-style push notification: its description, title,
 * push id, custom type and skip link, plus a nested custom payload. Every field is a non-null val,
 * and being data classes they get value equality and copy.
 */
package com.dorvarex.velsanor.push.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MiddleStyleNotifyInfo(
    val desc: String,
    val pushId: Long,
    val title: String,
    val yycustompushdata: Yycustompushdata,
    val yycustompushtype: Int,
    val yypushskiplink: String
){
    @DontProguardClass
    data class Yycustompushdata(
        val classmap: Classmap,
        val skiplinkmap: Skiplinkmap
    ){
        @DontProguardClass
        data class Classmap(
            val classkey1: String
        )

        @DontProguardClass
        data class Skiplinkmap(
            val skiplinkkey1: String
        )

        @DontProguardClass
        data class Colormap(
            val colorkey1: String,
            val colorkey2: String,
            val colorkey3: String,
            val colorkey4: String
        )

        @DontProguardClass
        data class Imagemap(
            val imagekey1: String
        )

        @DontProguardClass
        data class Textmap(
            val textkey1: String,
            val textkey2: String
        )
    }
}
