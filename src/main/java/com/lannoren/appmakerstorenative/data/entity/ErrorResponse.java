package com.lannoren.appmakerstorenative.data.entity;

import java.util.List;
import java.util.Map;

/**
 * The body of an error answer: {"error": {"message": "...", "details": ...}}.
 */
public class ErrorResponse {

    public Error error;

    public ErrorResponse() {
    }

    /**
     * Used when an answer has no readable message, so error and error.message are then never null.
     */
    public ErrorResponse(String message) {
        error = new Error();
        error.message = message;
    }

    public static class Error {
        public String message;
        public Details details;
    }

    /** Details arrive as a text, or as messages by field. */
    public static class Details {
        public String text;
        public Map<String, List<String>> fields;
    }
}
