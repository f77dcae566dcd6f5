/*
 * Routes Sly messages to the @MessageBinding handlers of GroupDetailActivity. messages() declares
 * the seven event classes to subscribe to. handlerMessage receives each delivered Message and
 * calls the handler that matches the type of its obj. The activity is held weakly, so a message
 * that arrives after the activity has been collected is dropped.
 */
package com.norvino.voicegroup.detail

import android.os.Message
import app.family.FamilyTitleChangedEvent
import app.family.GroupEditChangeEvent
import event.GroupUserUpdateEvent
import event.IntPairEvent
import event.MemberRemoveEvent
import event.RoleUpdateEvent
import event.StubEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `GroupDetailActivity$$SlyBinder`(
    target: GroupDetailActivity,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so this binder does not stop the activity from being garbage collected.
     */
    private val target = WeakReference(target)

    /**
     * Each type is checked with its own if rather than else-if, so an object matching several
     * types would reach several handlers. An obj of none of these types is ignored.
     */
    override fun handlerMessage(message: Message) {
        this.target.get()?.run {
            val msgObj = message.obj
            if (msgObj is StubEvent) {
                this.exitOrJoinGroupCloseActivity(msgObj)
            }
            if (msgObj is RoleUpdateEvent) {
                this.roleUpdateEvent(msgObj)
            }
            if (msgObj is MemberRemoveEvent) {
                this.memberRemoveEvent(msgObj)
            }
            if (msgObj is IntPairEvent) {
                this.onDynamicRefreshFinish(msgObj)
            }
            if (msgObj is GroupEditChangeEvent) {
                this.groupEditChangeEvent(msgObj)
            }
            if (msgObj is FamilyTitleChangedEvent) {
                this.familyTitleChangedEvent(msgObj)
            }
            if (msgObj is GroupUserUpdateEvent) {
                this.groupUserUpdateEvent(msgObj)
            }
        }
    }

    /**
     * A class listed here is only handled if handlerMessage has a branch for it. All seven entries
     * use the same flag and delay arguments.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        var subList = ArrayList<SlyBridge.Subscription>()
        run {
            subList.add(
                SlyBridge.Subscription(
                    StubEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    RoleUpdateEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    MemberRemoveEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    IntPairEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    GroupEditChangeEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    FamilyTitleChangedEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

            subList.add(
                SlyBridge.Subscription(
                    GroupUserUpdateEvent::class.java,
                    true,
                    false,
                    0L
                )
            )

        }
        return subList
    }
}
