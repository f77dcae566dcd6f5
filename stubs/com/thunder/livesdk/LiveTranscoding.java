// Stand-in for the Thunder media engine's stream transcoding layout (vendor SDK, not served).
package com.thunder.livesdk;

public class LiveTranscoding {
}
