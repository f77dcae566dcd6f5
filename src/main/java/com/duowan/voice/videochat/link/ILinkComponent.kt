/*
 * Marker interface that only adds the link feature's type to IComponent.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.base.IComponent

interface ILinkComponent : IComponent
