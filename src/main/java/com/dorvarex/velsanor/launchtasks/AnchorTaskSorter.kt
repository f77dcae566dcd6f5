/*
 * Orders launch tasks by dependencies using a queue of ready tasks (Kahn's algorithm). Each task
 * starts with a count of its dependsOn entries. Tasks at zero enter a FIFO queue. Popping a task
 * lowers the counts of its dependents. The caller's taskMap (name to task) and taskChildMap
 * (dependency name to dependents) are filled as side effects and stay usable after the call.
 */
package com.dorvarex.velsanor.launchtasks

import com.dorvarex.velsanor.launchtasks.log.LogUtils
import java.util.ArrayDeque

object AnchorTaskSorter {
    /**
     * Orders the tasks so that each one comes after the tasks it depends on.
     * Throws on a repeated task name or when the dependencies form a cycle.
     */
    @JvmStatic
    fun sortTasks(
        list: List<AnchorTask>,
        taskMap: MutableMap<String, AnchorTask>,
        taskChildMap: MutableMap<String, ArrayList<AnchorTask>>
    ): List<AnchorTask> {

        val result = ArrayList<AnchorTask>()
        val queue : ArrayDeque<AnchorTask?> = ArrayDeque()
        // Holds how many dependencies of each task are still unplaced; a task is queued only when
        // its count reaches zero.
        val parentMap = hashMapOf<String?, Int>()

        list.forEach{ anchorTask ->
            anchorTask.taskName.let{taskName->
                if(parentMap.containsKey(taskName)){
                    throw AnchorTaskException("anchorTask is repeat, anchorTask is $anchorTask, list is $list")
                }
                val parentNum = anchorTask.dependsOn?.size ?: 0
                parentMap[taskName] = parentNum
                taskMap[taskName] = anchorTask
                if(parentNum == 0){
                    queue.offer(anchorTask)
                }
            }
        }

        // Builds the reverse edges, for example if B and C both dependOn A, taskChildMap["A"]
        // becomes [B, C].
        list.forEach {
            it.dependsOn?.forEach { anchorTask ->
                taskChildMap.getOrElse(anchorTask, {arrayListOf()}).let { childList->
                    childList.add(it)
                    // getOrElse does not store the new list, so it is put back here.
                    taskChildMap[anchorTask] = childList
                }
            }
        }


        taskChildMap.forEach {
            LogUtils.logDebug("TAG","key is ${it.key}, value is ${it.value}")
        }


        // A task in a cycle never reaches zero: if A depends on B and B on A, neither is queued
        // and result stays short.
        while (!queue.isEmpty()){
            queue.pop().let { curNode->
                result.add(curNode!!)
                taskChildMap[curNode?.taskName]?.forEach {childNode->
                    val childTaskName = childNode.taskName
                    // A dependency name absent from list is never popped, so its dependents keep a
                    // count above zero.
                    val newParentNum = (parentMap[childTaskName] ?: 0) - 1
                    if(newParentNum == 0){
                        queue.offer(childNode)
                    }
                    parentMap[childTaskName] = newParentNum
                }
            }
        }
        // Any task whose count never reached zero is missing from result, so the sizes differ.
        if(list.size != result.size){
            throw AnchorTaskException("Ring appeared\uff0cPlease check.list is $list, result is $result")
        }
        return result
    }
}
