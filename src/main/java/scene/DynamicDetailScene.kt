/*
 * Queue scene that reports its own class as the current scene.
 */
package scene

import com.norvino.queue.scene.IScene
import scene2.BaseScene

class DynamicDetailScene : BaseScene(){
    override fun currentScene(): Class<out IScene> = DynamicDetailScene::class.java
}
