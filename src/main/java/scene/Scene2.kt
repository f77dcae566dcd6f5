/*
 * Queue scene that reports its own class as the current scene.
 */
package scene

import com.norvino.queue.scene.IScene
import scene2.BaseScene

class Scene2 : BaseScene(){
    override fun currentScene(): Class<out IScene> = Scene2::class.java
}
