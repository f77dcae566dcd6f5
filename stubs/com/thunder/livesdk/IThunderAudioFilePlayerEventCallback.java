// Stand-in for the Thunder media engine's audio file player callback (vendor SDK, not served).
package com.thunder.livesdk;

public abstract class IThunderAudioFilePlayerEventCallback {
}
