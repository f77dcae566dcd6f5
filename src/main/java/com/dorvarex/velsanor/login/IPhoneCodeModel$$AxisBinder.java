/*
 * Binds IPhoneCodeModel to PhoneCodeModelImpl for the axis provider, building a new implementation
 * instance on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.login;

import com.dorvarex.velsanor.login.impl.PhoneCodeModelImpl;

import tv.athena.core.axis.AxisProvider;

public final class IPhoneCodeModel$$AxisBinder implements AxisProvider<IPhoneCodeModel> {
    @Override
    public IPhoneCodeModel buildAxisPoint(Class<IPhoneCodeModel> cls) {
        return new PhoneCodeModelImpl();
    }
}
