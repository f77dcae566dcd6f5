/*
 * Declares an empty final class with no fields or methods.
 */
package com.duowan.voice.commoncomponent.game.view;

public final class GameViewStub {
}
