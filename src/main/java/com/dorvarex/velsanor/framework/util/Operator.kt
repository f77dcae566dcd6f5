/*
 * Names operation kinds in groups, with Unknown as a fallback.
 */
package com.dorvarex.velsanor.framework.util

enum class Operator {
    Get,
    Put,
    Apply,
    Commit,

    Clear,
    Remove,
    Contains,

    VarGet,
    VarPut,

    Unknown,
}
