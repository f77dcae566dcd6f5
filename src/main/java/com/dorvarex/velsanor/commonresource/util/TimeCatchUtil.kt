/*
 * Records timestamped checkpoints for each type and reports the elapsed times. start replaces any
 * entry for its type with a new TimeCatch that already holds a "start" point, and catchPoint
 * appends to it. report removes the entry from the shared timeCatchMap and sends each point's
 * offset from the first point as a property. When maxCatchSize is above 0, the report fires on its
 * own.
 */
package com.dorvarex.velsanor.commonresource.util

import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import app.log3.Logger2
import tv.athena.core.axis.Axis

object TimeCatchUtil {
    val timeCatchMap = HashMap<TimeCatchType,TimeCatch>()
    data class TimeData(
        val key:String,
        val desc:String,
        val time:Long)

    class TimeCatch(
        val type:TimeCatchType,
        val listData:ArrayList<TimeData>,
        val maxCatchSize:Int){
        fun catchData(key:String,desc:String = ""){
            listData.add(TimeData(key,desc,System.currentTimeMillis()))
            Logger2.info("TimeCatchUtil", "type:$type catch key:$key,desc:$desc")
            // With maxCatchSize 3, the start point plus 3 more gives 4 entries and triggers the
            // report; a value of 0 disables the automatic report.
            if(maxCatchSize != 0 && listData.size == maxCatchSize + 1){
                report()
            }
        }

        fun report(){
            // If the map holds no entry for the type, nothing is sent, so a second report does
            // nothing unless the type was started again.
            val oldValue = timeCatchMap.remove(type)
            oldValue?.let {
                val property = Property()
                for(i in 0 until listData.size){
                    // Index 0 is the reference point, so it is skipped.
                    if(i != 0){
                        property.putString(listData[i].key, (listData[i].time - listData[0].time).toString())
                    }
                }
                Axis.getService(IWellato::class.java)?.sendEvent(type.event,type.label,property)
                Logger2.info("TimeCatchUtil", "type:$type poll properties:${property.connectedPropertys}")
            }
        }
    }

    fun start(type: TimeCatchType,maxSize:Int = 0){
        Logger2.info("TimeCatchUtil", "type:$type start")
        timeCatchMap[type] = TimeCatch(type,ArrayList(),maxSize).apply {
            catchData("start")
        }
    }

    fun catchPoint(type:TimeCatchType, key:String, desc:String = ""):TimeCatch?{
        timeCatchMap[type]?.catchData(key,desc)
       return  timeCatchMap[type]
    }
}
