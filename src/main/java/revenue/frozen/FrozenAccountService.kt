/*
 * Exposes the frozen-account interface, registered through ServiceRegister, by delegating to the
 * repository.
 */
package revenue.frozen

import com.dorvarex.velsanor.revenue.api.frozen.IFrozenAccountService
import tv.athena.annotation.ServiceRegister

/**
 * FrozenAccountService 冻结账户 + 服务 接口
 * @see userFreezeRemindOperator 提醒后台处理冻结账户
 */
@ServiceRegister(serviceInterface = IFrozenAccountService::class)
class FrozenAccountService : IFrozenAccountService {
    /**
     * Forwards the arguments unchanged to FrozenAccountRepository, which sends the request and
     * shows any toast.
     */
    override fun userFreezeRemindOperator(operateId: Long, operateType: Int, operatorStatus:Int) {
        FrozenAccountRepository.sendFreezeRemind(operateId,operateType,operatorStatus)
    }
}
