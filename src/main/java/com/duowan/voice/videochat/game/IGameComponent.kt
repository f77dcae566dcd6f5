/*
 * Empty game component contract that only inherits IComponent's members.
 */
package com.duowan.voice.videochat.game

import com.duowan.voice.videochat.base.IComponent

interface IGameComponent : IComponent {
}
