/*
 * Declares a class with no members, parameters or behavior.
 */
package app.stub2

class Stub
