package com.syvetro.photoeffects;

/**
 * A downloaded preview, stored as JSON by Manar.
 */
public class model {
    private String f_name;

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }
}
