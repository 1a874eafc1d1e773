/*
 * Login credentials, held as a mutable pair of strings.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class LoginModel extends BaseModel {
    private String loginName;
    private String password;

    public LoginModel() {
    }

    /**
     * TestBackend.login builds one from the account and a fixed password and passes it to the
     * API's login call.
     */
    public LoginModel(String loginName, String password) {
        this.loginName = loginName;
        this.password = password;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
