/*
 * Detaches the owner's surface view from its container, then clears the container reference.
 */
package com.zalsaza.adapteriath;

class ViewRemoveTask implements Runnable {
    public CustomVideoCamera owner;

    @Override
    public void run() {
        CustomVideoCamera.getContainer(owner).removeView(CustomVideoCamera.getSurfaceView(owner));
        CustomVideoCamera.setContainer(owner, null);
    }
}
