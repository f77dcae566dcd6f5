/*
 * Empty no-argument action: invoking it does nothing and returns Unit.
 */
package tv.athena.util

private object CheckAudioAuthAction : Function0<Unit> {
    override fun invoke() {
    }
}
