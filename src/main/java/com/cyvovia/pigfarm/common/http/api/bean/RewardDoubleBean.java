package com.cyvovia.pigfarm.common.http.api.bean;

/**
 * The server's answer to a double: a code (0 on success), a message and the new totals.
 */
public class RewardDoubleBean {
    /**
     * Gson fills these fields from JSON keys of the same name, so renaming a field breaks parsing.
     */
    private int code;
    private String message;
    /**
     * Null when the answer has no data object; check the code before reading it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total_coin_value;
        private int total_value;

        public int getTotal_coin_value() {
            return total_coin_value;
        }

        public int getTotal_value() {
            return total_value;
        }
    }
}
