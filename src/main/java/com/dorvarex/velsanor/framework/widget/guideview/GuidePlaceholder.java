/*
 * Empty package-private class with a no-argument constructor and no state.
 */
package com.dorvarex.velsanor.framework.widget.guideview;

class GuidePlaceholder {

    public GuidePlaceholder() {
    }
}
