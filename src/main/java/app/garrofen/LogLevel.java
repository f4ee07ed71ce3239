package app.garrofen;

/**
 * Severity of a message given to AppHelper.log: INFO is logged with Log.i, WARNING with Log.w and
 * ERROR with Log.e.
 */
public enum LogLevel {
    INFO,
    WARNING,
    ERROR
}
