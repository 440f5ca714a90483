/*
 * An exception that carries a status code and an optional message; Https throws it for non-2xx
 * responses, passing the response code and the body text.
 */
package com.oz.reporter.http;

/**
 * 自定义异常
 *
 */
public class ReporterException extends Exception {
    /**
     * Stays 200 when only a message is given, because that constructor never sets it.
     */
    protected int code = Code.OK;

    public ReporterException(int code) {
        this.code = code;
    }

    public ReporterException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ReporterException(String msg) {
        super(msg);
    }

    public interface Code {
        int OK = 200;
    }

    @Override
    public String toString() {
        return "ReporterException{" +
                "code=" + code +
                "msg=" + getMessage()+
                '}';
    }
}
