/*
 * Axis provider that returns a new ExtOperationImpl on every buildAxisPoint call, whatever class
 * is passed.
 */
package tv.athena.live.biz

import tv.athena.core.axis.AxisProvider

class `IExtBzOperation$$AxisBinder` : AxisProvider<IExtBzOperation> {
    override fun buildAxisPoint(c: Class<IExtBzOperation>): IExtBzOperation {
        return ExtOperationImpl()
    }

}
