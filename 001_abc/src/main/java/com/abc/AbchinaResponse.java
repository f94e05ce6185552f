package com.abc;

import com.abc.mapping.ApiField;

/**
 * What every answer of the platform carries: its code ("0" on success) and message.
 */
public abstract class AbchinaResponse {

    /**
     * The answer's keys are capitalised, so the fields are mapped by name.
     */
    @ApiField("Code")
    private String code;

    @ApiField("Message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only the exact code "0" counts as success; a null code is a failure.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }
}
