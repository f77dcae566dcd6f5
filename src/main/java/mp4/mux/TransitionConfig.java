/*
 * Public mutable record of a transition's type, start time, duration and name.
 */
package mp4.mux;

import com.zalsaza.api.common.TransitionType;

public class TransitionConfig {
    public TransitionType type;
    public  float startTime;
    public  float duration;
    public  String name;
}
