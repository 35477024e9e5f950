/*
 * Status code, an optional success payload and the error text for a raised concern.
 */
package in.droom.online_obv_app.models;

/**
 * Reply to a raised concern; data.msg is shown on success.
 */
public class RaiseConcernResponse {
    private String code;
    private ConcernData data;
    private String errors;

    public String getCode() {
        return code;
    }

    public ConcernData getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    /**
     * Payload of a successful reply.
     */
    public static class ConcernData {
        /**
         * Static nested class, so it needs no outer instance and can be created on its own.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
