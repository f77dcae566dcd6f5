package com.zalsaza.adapteriath;

import tv.athena.live.vsprotocol.IATHPlayARGiftEffectListener;

/**
 * A empty implementation of IATHPlayARGiftEffectListener, which does nothing but silently return.
 */
class EmptyGiftEffectListener implements IATHPlayARGiftEffectListener {
}
