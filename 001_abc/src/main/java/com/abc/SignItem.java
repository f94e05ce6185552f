/*
 * Serializable holder pairing a signSourceDate string with a sign string; each value is read and
 * written only through plain getters and setters, with no checks or conversions applied.
 */
package com.abc;

import java.io.Serializable;

public class SignItem
        implements Serializable {
    private static final long serialVersionUID = 6531196726066096786L;
    private String signSourceDate;
    private String sign;

    public String getSignSourceDate() {
        return this.signSourceDate;
    }

    public void setSignSourceDate(String signSourceDate) {
        this.signSourceDate = signSourceDate;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
