/*
 * Marker interface for the punish component, adding nothing to IComponent.
 */
package com.duowan.voice.videochat.punish

import com.duowan.voice.videochat.base.IComponent

interface IPunishComponent : IComponent {}
