package app.prefs

// For more SharedPreferences file, define custom here
class PrefPlaceholderA
