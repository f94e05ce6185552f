package com.abc.util;

/**
 * The answer to parse, beside its real content (encrypted when the request asks for it).
 */
public class ResponseEncryptItem {

    /**
     * respContent is the text handed to the parser; realContent is kept beside it unchanged.
     */
    private final String respContent;
    private final String realContent;

    public ResponseEncryptItem(String respContent, String realContent) {
        this.respContent = respContent;
        this.realContent = realContent;
    }

    public String getRespContent() {
        return respContent;
    }
}
