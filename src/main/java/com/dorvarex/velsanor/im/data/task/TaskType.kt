/*
 * Operation kinds for the tasks, each with a string value; DELETEALL's value is DELETE_ALL.
 */
package com.dorvarex.velsanor.im.data.task

enum class TaskType(val value:String){
    INSERT("INSERT"),
    DELETE("DELETE"),
    DELETEALL("DELETE_ALL"),
    UPDATE("UPDATE"),
    UPDATECOLUMN("UPDATECOLUMN"),
    INSERT_ALL("INSERT_ALL")
}
