/*
 * Abstract Runnable parameterized by T, leaving run to subclasses.
 */
package com.dorvarex.velsanor.framework.util;

public abstract class AbstractRunnable<T> implements Runnable {
}
