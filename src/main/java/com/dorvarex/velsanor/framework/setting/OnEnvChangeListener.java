/*
 * Callback with one method for each environment: test, develop and product.
 */
package com.dorvarex.velsanor.framework.setting;

public interface OnEnvChangeListener {
    void onTest();
    void onDevelop();
    void onProduct();
}
