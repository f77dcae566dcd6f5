/*
 * Builds an EffectRender by applying a DSL block to a new builder.
 */
package tv.athena.live.component.videoeffect.render

inline fun thunderRender(buildThunderRender: ThunderRenderBuilderDsl.() -> Unit): EffectRender = ThunderRenderBuilderDsl()
        .apply(buildThunderRender)
        .build()
