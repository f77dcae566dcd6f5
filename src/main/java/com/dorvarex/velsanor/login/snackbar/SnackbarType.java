package com.dorvarex.velsanor.login.snackbar;

/**
 * Empty marker interface with no members, so it defines no behavior itself.
 */
public interface SnackbarType {}
