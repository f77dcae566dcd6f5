/*
 * Declares an empty class with no members or behaviour.
 */
package logging

class LogStub
