/*
 * Declares an empty class with no fields or behavior.
 */
package com.norvino.feedback

class FeedbackConfig
